/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): a loaded native ad, made from its request.
 */
package com.yandex.mobile.ads.nativeads;

public class NativeAd {
    private final NativeAdRequestConfiguration configuration;

    NativeAd(NativeAdRequestConfiguration configuration) {
        this.configuration = configuration;
    }

    public NativeAdRequestConfiguration getRequestConfiguration() {
        return configuration;
    }
}
