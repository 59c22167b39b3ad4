/*
 * Stand-in for the BidMachine ads SDK (an ad service): hears a RewardedAd's events. The SDK calls
 * the typed onAdLoaded(RewardedAd).
 */
package io.bidmachine.rewarded;

import androidx.annotation.NonNull;

import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

public interface RewardedListener {
    void onAdLoaded(@NonNull IAd ad);

    void onAdLoaded(@NonNull RewardedAd ad);

    void onAdLoadFailed(@NonNull RewardedAd ad, @NonNull BMError error);

    void onAdShowFailed(@NonNull RewardedAd ad, @NonNull BMError error);

    void onAdImpression(@NonNull RewardedAd ad);

    void onAdClicked(@NonNull RewardedAd ad);

    void onAdExpired(@NonNull RewardedAd ad);

    void onAdClosed(@NonNull RewardedAd ad, boolean finished);

    void onAdRewarded(@NonNull RewardedAd ad);
}
