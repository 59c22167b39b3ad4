/*
 * Stand-in for the BidMachine ads SDK (an ad service): hears a BannerView's events. The SDK calls
 * the typed onAdLoaded(BannerView).
 */
package io.bidmachine.banner;

import androidx.annotation.NonNull;

import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

public interface BannerListener {
    void onAdLoaded(@NonNull IAd ad);

    void onAdLoaded(@NonNull BannerView bannerView);

    void onAdLoadFailed(@NonNull BannerView bannerView, @NonNull BMError error);

    void onAdShowFailed(@NonNull BannerView bannerView, @NonNull BMError error);

    void onAdImpression(@NonNull BannerView bannerView);

    void onAdClicked(@NonNull BannerView bannerView);

    void onAdExpired(@NonNull BannerView bannerView);
}
