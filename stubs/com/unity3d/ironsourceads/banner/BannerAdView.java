/*
 * Stand-in for the IronSource ads SDK (an ad service): a loaded bidding banner. It reports a show
 * each time it is attached to a window, and a click when it is clicked.
 */
package com.unity3d.ironsourceads.banner;

import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    private final BannerAdRequest request;
    private BannerAdViewListener listener;

    BannerAdView(BannerAdRequest request) {
        super(request.getContext());
        this.request = request;
    }

    public BannerAdRequest getRequest() {
        return request;
    }

    public void setBannerViewListener(BannerAdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onBannerAdShown(this);
        }
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.onBannerAdClicked(this);
        }
        return super.performClick();
    }
}
