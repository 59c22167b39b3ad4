/*
 * Stand-in for the BidMachine ads SDK (an ad service): a rewarded ad. Its show reports the
 * impression, the reward, then the close.
 */
package io.bidmachine.rewarded;

import android.content.Context;

import io.bidmachine.FullScreenAd;
import io.bidmachine.utils.BMError;

public class RewardedAd extends FullScreenAd<RewardedRequest> {
    private RewardedListener listener;

    public RewardedAd(Context context) {
    }

    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    protected void notifyLoadFailed(BMError error) {
        if (listener != null) {
            listener.onAdLoadFailed(this, error);
        }
    }

    @Override
    protected void notifyShowFailed(BMError error) {
        if (listener != null) {
            listener.onAdShowFailed(this, error);
        }
    }

    @Override
    protected void play() {
        if (listener != null) {
            listener.onAdImpression(this);
            listener.onAdRewarded(this);
            listener.onAdClosed(this, true);
        }
    }
}
