/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): a full-screen ad's request.
 */
package com.yandex.mobile.ads.common;

import java.util.Map;

/**
 * Only the ad unit id is read here, to decide between loaded and failed; the bidding data and
 * parameters are kept but unused, whereas the real SDK sends them with the load.
 */
public class AdRequestConfiguration {
    private final String adUnitId;
    private final String biddingData;
    private final Map<String, String> parameters;

    private AdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        biddingData = builder.biddingData;
        parameters = builder.parameters;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final String adUnitId;
        private String biddingData;
        private Map<String, String> parameters;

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

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(this);
        }
    }
}
