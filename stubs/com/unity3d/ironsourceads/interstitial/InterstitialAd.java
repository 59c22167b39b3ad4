/*
 * Stand-in for the IronSource ads SDK (an ad service): a loaded bidding interstitial. It shows
 * once, played through at once: shown, then dismissed.
 */
package com.unity3d.ironsourceads.interstitial;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class InterstitialAd {
    private final InterstitialAdRequest request;
    private InterstitialAdListener listener;
    private boolean shown;

    InterstitialAd(InterstitialAdRequest request) {
        this.request = request;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReadyToShow() {
        return !shown;
    }

    public void show(Activity activity) {
        if (shown) {
            if (listener != null) {
                listener.onInterstitialAdFailedToShow(this, new IronSourceError(IronSource.ERROR_SHOW, "already shown"));
            }
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onInterstitialAdShown(this);
            listener.onInterstitialAdDismissed(this);
        }
    }
}
