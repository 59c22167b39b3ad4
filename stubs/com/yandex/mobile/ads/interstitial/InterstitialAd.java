/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): a loaded interstitial. It shows once,
 * played through at once: shown, the impression, then dismissed.
 */
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.ImpressionData;

public class InterstitialAd {
    private final AdRequestConfiguration configuration;
    private InterstitialAdEventListener listener;
    private boolean shown;

    InterstitialAd(AdRequestConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (shown) {
            if (listener != null) {
                listener.onAdFailedToShow(new AdError("the ad has been shown already"));
            }
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShown();
            listener.onAdImpression(new ImpressionData("{\"ad_unit_id\":\"" + configuration.getAdUnitId() + "\"}"));
            listener.onAdDismissed();
        }
    }
}
