/*
 * Stand-in for the IronSource ads SDK (an ad service): loads a bidding interstitial and answers
 * at once.
 */
package com.unity3d.ironsourceads.interstitial;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class InterstitialAdLoader {
    private InterstitialAdLoader() {
    }

    public static void loadAd(InterstitialAdRequest request, InterstitialAdLoaderListener listener) {
        IronSourceError error = IronSource.loadError(request.getInstanceId());
        if (error != null) {
            listener.onInterstitialAdLoadFailed(error);
        } else {
            listener.onInterstitialAdLoaded(new InterstitialAd(request));
        }
    }
}
