/*
 * Stand-in for the BidMachine ads SDK (an ad service): a banner request.
 */
package io.bidmachine.banner;

import io.bidmachine.AdRequest;

public class BannerRequest extends AdRequest {
    private final BannerSize size;

    private BannerRequest(Builder builder) {
        super(builder);
        size = builder.size;
    }

    public BannerSize getSize() {
        return size;
    }

    public static class Builder extends AdRequest.Builder<Builder> {
        private BannerSize size = BannerSize.Size_320x50;

        public Builder setSize(BannerSize size) {
            this.size = size;
            return this;
        }

        public BannerRequest build() {
            return new BannerRequest(this);
        }
    }
}
