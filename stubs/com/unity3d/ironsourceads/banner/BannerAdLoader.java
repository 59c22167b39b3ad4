/*
 * Stand-in for the IronSource ads SDK (an ad service): loads a bidding banner and answers at once.
 */
package com.unity3d.ironsourceads.banner;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class BannerAdLoader {
    private BannerAdLoader() {
    }

    public static void loadAd(BannerAdRequest request, BannerAdLoaderListener listener) {
        IronSourceError error = IronSource.loadError(request.getInstanceId());
        if (error != null) {
            listener.onBannerAdLoadFailed(error);
        } else {
            listener.onBannerAdLoaded(new BannerAdView(request));
        }
    }
}
