/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): loads a native ad and answers at once.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        if (listener == null) {
            return;
        }
        AdRequestError error = MobileAds.loadError(configuration.getAdUnitId());
        if (error == null) {
            listener.onAdLoaded(new NativeAd(configuration));
        } else {
            listener.onAdFailedToLoad(error);
        }
    }
}
