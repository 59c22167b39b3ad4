/*
 * Stand-in for the BidMachine ads SDK (an ad service): an interstitial. Its show reports the
 * impression, then the close.
 */
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.FullScreenAd;
import io.bidmachine.utils.BMError;

/**
 * The context is ignored, and a show displays nothing: the impression and the close come at once
 * on the caller's thread, while the real SDK opens a full-screen ad that closes when the user
 * dismisses it.
 */
public class InterstitialAd extends FullScreenAd<InterstitialRequest> {
    private InterstitialListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    protected void notifyLoadFailed(BMError error) {
        if (listener != null) {
            listener.onAdLoadFailed(this, error);
        }
    }

    @Override
    protected void notifyShowFailed(BMError error) {
        if (listener != null) {
            listener.onAdShowFailed(this, error);
        }
    }

    @Override
    protected void play() {
        if (listener != null) {
            listener.onAdImpression(this);
            listener.onAdClosed(this, true);
        }
    }
}
