/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): a banner's request.
 */
package com.yandex.mobile.ads.common;

import java.util.Map;

/**
 * Here the bidding data and parameters are stored but never read, since nothing is sent; the real
 * SDK passes them with the ad request.
 */
public class AdRequest {
    private final String biddingData;
    private final Map<String, String> parameters;

    private AdRequest(Builder builder) {
        biddingData = builder.biddingData;
        parameters = builder.parameters;
    }

    public String getBiddingData() {
        return biddingData;
    }

    public static class Builder {
        private String biddingData;
        private Map<String, String> parameters;

        public Builder setBiddingData(String biddingData) {
            this.biddingData = biddingData;
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
