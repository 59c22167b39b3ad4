/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): a native ad's request.
 */
package com.yandex.mobile.ads.nativeads;

import java.util.Map;

/**
 * Only the ad unit id decides the load's outcome here; shouldLoadImagesAutomatically is stored but
 * never read, and no images are fetched whichever way it is set, while the real SDK uses it to
 * decide whether an ad's images come with the load.
 */
public class NativeAdRequestConfiguration {
    private final String adUnitId;
    private final String biddingData;
    private final Map<String, String> parameters;
    private final boolean shouldLoadImagesAutomatically;

    private NativeAdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        biddingData = builder.biddingData;
        parameters = builder.parameters;
        shouldLoadImagesAutomatically = builder.shouldLoadImagesAutomatically;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getBiddingData() {
        return biddingData;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public static class Builder {
        private final String adUnitId;
        private String biddingData;
        private Map<String, String> parameters;
        private boolean shouldLoadImagesAutomatically;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setBiddingData(String biddingData) {
            this.biddingData = biddingData;
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setShouldLoadImagesAutomatically(boolean shouldLoadImagesAutomatically) {
            this.shouldLoadImagesAutomatically = shouldLoadImagesAutomatically;
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(this);
        }
    }
}
