/*
 * Stand-in for the BidMachine ads SDK (an ad service): what every ad request carries.
 */
package io.bidmachine;

/**
 * The real SDK's request builder also takes settings such as targeting and price floors; this stub
 * keeps only the placement id and the bid payload.
 */
public abstract class AdRequest {
    private final String placementId;
    private final String bidPayload;

    protected AdRequest(Builder<?> builder) {
        placementId = builder.placementId;
        bidPayload = builder.bidPayload;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getBidPayload() {
        return bidPayload;
    }

    public abstract static class Builder<B extends Builder<B>> {
        private String placementId;
        private String bidPayload;

        @SuppressWarnings("unchecked")
        public B setPlacementId(String placementId) {
            this.placementId = placementId;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setBidPayload(String bidPayload) {
            this.bidPayload = bidPayload;
            return (B) this;
        }
    }
}
