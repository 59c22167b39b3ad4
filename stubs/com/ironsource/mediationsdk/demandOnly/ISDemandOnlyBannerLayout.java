/*
 * Stand-in for the IronSource ads SDK (an ad service): a demand-only banner. Once loaded it
 * reports a show each time it is attached to a window, and a click when it is clicked.
 */
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private ISDemandOnlyBannerListener listener;
    private String instanceId;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    /** Ends the load of instanceId: loaded when error is null. */
    public void loadEnded(String instanceId, IronSourceError error) {
        if (error == null) {
            this.instanceId = instanceId;
        }
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onBannerAdLoaded(instanceId);
        } else {
            listener.onBannerAdLoadFailed(instanceId, error);
        }
    }

    public void destroy() {
        listener = null;
        instanceId = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (instanceId != null && listener != null) {
            listener.onBannerAdShown(instanceId);
        }
    }

    @Override
    public boolean performClick() {
        if (instanceId != null && listener != null) {
            listener.onBannerAdClicked(instanceId);
        }
        return super.performClick();
    }
}
