/*
 * Stand-in for the BidMachine ads SDK (an ad service): a interstitial ad request.
 */
package io.bidmachine.interstitial;

import io.bidmachine.AdRequest;

public class InterstitialRequest extends AdRequest {
    private InterstitialRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends AdRequest.Builder<Builder> {
        public InterstitialRequest build() {
            return new InterstitialRequest(this);
        }
    }
}
