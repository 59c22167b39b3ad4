/*
 * Stand-in for the BidMachine ads SDK (an ad service): a banner view. Once loaded it reports an
 * impression each time it is attached to a window, and a click when it is clicked.
 */
package io.bidmachine.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.bidmachine.BidMachine;
import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

/**
 * The load answers at once on the caller's thread and draws no creative, so the view stays empty;
 * the real SDK loads over the network and renders the banner before calling back.
 */
public class BannerView extends FrameLayout implements IAd {
    private BannerListener listener;
    private BannerRequest request;

    public BannerView(Context context) {
        super(context);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void load(BannerRequest request) {
        BMError error = BidMachine.loadError(request.getPlacementId());
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFailed(this, error);
            }
            return;
        }
        this.request = request;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public BannerRequest getRequest() {
        return request;
    }

    @Override
    public boolean canShow() {
        return request != null;
    }

    @Override
    public void destroy() {
        request = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (request != null && listener != null) {
            listener.onAdImpression(this);
        }
    }

    @Override
    public boolean performClick() {
        if (request != null && listener != null) {
            listener.onAdClicked(this);
        }
        return super.performClick();
    }
}
