/*
 * Stand-in for the IronSource ads SDK (an ad service): a bidding interstitial's request.
 */
package com.unity3d.ironsourceads.interstitial;

/**
 * The adm value is stored but never read here; the real SDK loads its ad from it.
 */
public class InterstitialAdRequest {
    private final String instanceId;
    private final String adm;

    private InterstitialAdRequest(String instanceId, String adm) {
        this.instanceId = instanceId;
        this.adm = adm;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public static class Builder {
        private final InterstitialAdRequest request;

        public Builder(String instanceId, String adm) {
            request = new InterstitialAdRequest(instanceId, adm);
        }

        public InterstitialAdRequest build() {
            return request;
        }
    }
}
