/*
 * Stand-in for the IronSource ads SDK (an ad service): hears a bidding banner view's events.
 */
package com.unity3d.ironsourceads.banner;

public interface BannerAdViewListener {
    void onBannerAdShown(BannerAdView bannerAdView);

    void onBannerAdClicked(BannerAdView bannerAdView);
}
