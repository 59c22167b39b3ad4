/*
 * Connects a BidMachine rewarded ad to the mediation layer's rewarded-video adapter contract.
 * loadCustomNetworkAd checks the unit id, waits on BmaInitManager's SDK init, then
 * loadRewardedVideo creates a RewardedAd wired to the rewardedListener field and loads a request
 * with the placement and an optional bid payload. show registers that listener with the manager
 * under a placement-and-hash-code key before checking expiry and canShow. destory removes the key
 * and releases the ad. Load errors go to mLoadListener; playback, click, close and reward events
 * go to mImpressionListener.
 */
package com.brilano.sdk.mediation.adapters.bidmachine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import io.bidmachine.IAd;
import io.bidmachine.rewarded.RewardedAd;
import io.bidmachine.rewarded.RewardedListener;
import io.bidmachine.rewarded.RewardedRequest;
import io.bidmachine.utils.BMError;

import java.util.Map;

public class BmaRewardAdapter extends CustomRewardVideoAdapter {
    public final static String TAG = BmaRewardAdapter.class.getSimpleName();

    /**
     * Rebuilt on each successful init; null before loading and after destory.
     */
    private RewardedAd rewardedAd;
    private String placementId;
    /**
     * Cleared at every load start, on expiry and on destroy, and read by isAdReady.
     */
    private boolean adReady;

    @Override
    public void loadCustomNetworkAd(final Context context,
                                    final Map<String, Object> serverExtra,
                                    Map<String, Object> localExtra) {
        // Saved before it is checked, so getNetworkPlacementId returns it even for a rejected
        // load.
        placementId = ATInitMediation.getStringFromMap(serverExtra,"unit_id");
        // A missing or empty unit id, or no context, reports an error with code "" and skips SDK
        // init.
        if (TextUtils.isEmpty(placementId) || context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "bidmachine: unit_id or context is empty");
            }
            return;
        }

        // Using the application context means the RewardedAd never references the Activity that
        // started the load.
        final Context applicationContext = context.getApplicationContext();
        BmaInitManager.getInstance().initSDK(applicationContext, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Called only after init succeeds; the server extras also serve as the localExtra
                // map, so the payload is read from them.
                loadRewardedVideo(applicationContext, serverExtra);
            }

            @Override
            public void onFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }
        });

    }

    private void loadRewardedVideo(Context context, Map<String, Object> localExtra) {
        try {
            //每次调用需要重置
            adReady = false;
            rewardedAd = new RewardedAd(context);
            // One listener object serves every RewardedAd this adapter creates, which is also the
            // object show registers with the manager.
            rewardedAd.setListener(rewardedListener);

            RewardedRequest.Builder builder = new RewardedRequest.Builder().setPlacementId(placementId);
            String bidPayload = BmaInitManager.getInstance().getBidPayload(localExtra);

            // The payload is added only when non-empty; otherwise the request holds just the
            // placement id.
            if (!TextUtils.isEmpty(bidPayload)) {
                builder.setBidPayload(bidPayload);
            }
            RewardedRequest rewardedRequest = builder.build();
            rewardedAd.load(rewardedRequest);
        } catch (Exception e) {
            if (mLoadListener != null) {
                // Exceptions in building or loading are reported as a load error with the
                // exception message appended.
                mLoadListener.onAdLoadError("", "bidmachine startLoadAd exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void show(Activity activity) {
        try {
            //Add Impression Listener Manager
            if (rewardedAd != null) {
                // The registration key is placement id, underscore and the ad's hash code, e.g.
                // "unit1_12345". It is added before the readiness checks, so it exists even when
                // showing is refused.
                if (!TextUtils.isEmpty(placementId)) {
                    BmaInitManager.getInstance().addListenerObject(placementId + "_" + rewardedAd.hashCode(), rewardedListener);
                }
            }

            if (rewardedAd != null) {
                boolean isExpired = rewardedAd.isExpired();
                boolean canShow = rewardedAd.canShow();
                // Playback starts only for an unexpired ad the SDK says it can show; otherwise a
                // play failure is reported.
                if (!isExpired && canShow) {
                    rewardedAd.show();
                } else {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayFailed("", "rewardedAd is Expired or rewardedAd is can't Show()");
                    }
                }
            } else {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayFailed("", "rewardedAd is null");
                }
            }
        } catch (Exception e) {
            if (mImpressionListener != null) {
                // Exceptions from the SDK show path are converted into a play failure instead of
                // being thrown.
                mImpressionListener.onRewardedVideoAdPlayFailed("", "rewardedAd show exception:" + e.getMessage());
            }
        }
    }

    @Override
    public boolean isAdReady() {
        // Readiness relies on a live ad and the adReady flag, without asking the SDK's canShow.
        return rewardedAd != null && adReady;
    }


    @Override
    public void destory() {
        if (null != rewardedAd && !TextUtils.isEmpty(placementId)) {
            // The key must be computed while rewardedAd is still set, because it includes that
            // ad's hash code and the field is nulled below.
            BmaInitManager.getInstance().removeListenerObject(placementId + "_" + rewardedAd.hashCode());
        }
        if (this.rewardedAd != null) {
            // Detaching the listener before destroy stops any later SDK callback from reaching
            // this adapter.
            this.rewardedAd.setListener(null);
            rewardedAd.destroy();
            rewardedAd = null;
        }
        adReady = false;
    }

    @Override
    public String getNetworkName() {
        return BmaInitManager.getInstance().getNetworkName();
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return  BmaInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public String getNetworkSDKVersion() {
        return BmaInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkPlacementId(){
        return placementId;
    }

    /**
     * Held as a field so the same instance is attached to each ad and registered in show.
     */
    RewardedListener rewardedListener = new RewardedListener() {
        @Override
        public void onAdLoaded(@NonNull IAd iAd) {

        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            adReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull RewardedAd rewardedAd, @NonNull BMError bmError) {
            if (mLoadListener != null) {

                // The SDK's numeric code becomes a string and is passed with its message.
                mLoadListener.onAdLoadError(String.valueOf(bmError.getCode()), bmError.getMessage());

            }

        }

        @Override
        public void onAdShowFailed(@NonNull RewardedAd rewardedAd, @NonNull BMError bmError) {
            if (mImpressionListener != null) {
                // SDK show failures use the same play-failed callback as the checks in show.
                mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(bmError.getCode()), bmError.getMessage());
            }

        }

        @Override
        public void onAdImpression(@NonNull RewardedAd rewardedAd) {
            if (mImpressionListener != null) {
                // An impression is reported only as play start; no separate show event is sent.
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onAdClicked(@NonNull RewardedAd rewardedAd) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onAdExpired(@NonNull RewardedAd rewardedAd) {
            // Only the flag is cleared; the ad is released later by destory.
            adReady = false;
        }

        @Override
        public void onAdClosed(@NonNull RewardedAd rewardedAd,
                               boolean finished) {
            // The SDK's boolean argument is ignored, so every close is reported identically.
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onAdRewarded(@NonNull RewardedAd rewardedAd) {
            // A reward reports play end first and then onReward, both on mImpressionListener.
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }

            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }
    };

    @Override
    public void getBidRequestInfo(Context context,
                                  Map<String, Object> serverExtra,
                                  Map<String, Object> localExtra,
                                  ATBidRequestInfoListener listener) {
        // Shares the manager's bid-info path with the other adapters, passing the constant 1.
        BmaInitManager.getInstance().getBidRequestInfo(context, serverExtra, 1, listener);
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean result, boolean isEUTraffic) {
        return BmaInitManager.getInstance().setUserDataConsent(context, result, isEUTraffic);
    }
}
