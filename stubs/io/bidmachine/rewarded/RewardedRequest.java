/*
 * Stand-in for the BidMachine ads SDK (an ad service): a rewarded ad request.
 */
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;

public class RewardedRequest extends AdRequest {
    private RewardedRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends AdRequest.Builder<Builder> {
        public RewardedRequest build() {
            return new RewardedRequest(this);
        }
    }
}
