/*
 * Stand-in for the BidMachine ads SDK (an ad service): hears an InterstitialAd's events. The SDK
 * calls the typed onAdLoaded(InterstitialAd).
 */
package io.bidmachine.interstitial;

import androidx.annotation.NonNull;

import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

public interface InterstitialListener {
    void onAdLoaded(@NonNull IAd ad);

    void onAdLoaded(@NonNull InterstitialAd ad);

    void onAdLoadFailed(@NonNull InterstitialAd ad, @NonNull BMError error);

    void onAdShowFailed(@NonNull InterstitialAd ad, @NonNull BMError error);

    void onAdImpression(@NonNull InterstitialAd ad);

    void onAdClicked(@NonNull InterstitialAd ad);

    void onAdExpired(@NonNull InterstitialAd ad);

    void onAdClosed(@NonNull InterstitialAd ad, boolean finished);
}
