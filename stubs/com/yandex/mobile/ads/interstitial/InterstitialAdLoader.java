/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): loads an interstitial and answers at once.
 */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * The context is ignored, and loadAd answers at once on the caller's thread; the real loader
 * fetches the ad over the network and calls back later.
 */
public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        if (listener == null) {
            return;
        }
        AdRequestError error = MobileAds.loadError(configuration.getAdUnitId());
        if (error == null) {
            listener.onAdLoaded(new InterstitialAd(configuration));
        } else {
            listener.onAdFailedToLoad(error);
        }
    }
}
