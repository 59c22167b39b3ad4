/*
 * Wraps a BidMachine interstitial behind the mediation layer's interstitial adapter. Loading
 * checks the unit id and waits on BmaInitManager's SDK init. Then loadInterstitial creates an
 * InterstitialAd wired to the interstitialListener field and loads a request carrying the
 * placement and an optional bid payload. show registers that same listener with the manager under
 * a key built from the placement id and the ad's hash code, checks expiry and canShow, and plays
 * the ad. destory removes the registration with the same key and releases the ad. Load errors
 * reach mLoadListener, and playback events reach mImpressListener.
 */
package com.brilano.sdk.mediation.adapters.bidmachine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.interstitial.unitgroup.api.CustomInterstitialAdapter;

import io.bidmachine.IAd;
import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialListener;
import io.bidmachine.interstitial.InterstitialRequest;
import io.bidmachine.utils.BMError;

import java.util.Map;

public class BmaInterstitialAdapter extends CustomInterstitialAdapter {
    public final static String TAG = BmaInterstitialAdapter.class.getSimpleName();

    /**
     * Replaced on every load; null before the first load and after destory.
     */
    private InterstitialAd interstitialAd;
    private String placementId;

    /**
     * Reset on each load, on expiry and on destroy; isAdReady depends on it.
     */
    private boolean adReady;

    @Override
    public void loadCustomNetworkAd(final Context context,
                                    final Map<String, Object> serverExtra,
                                    Map<String, Object> localExtra) {

        // Recorded before the check, so the id is reported even for a rejected load.
        placementId = ATInitMediation.getStringFromMap(serverExtra,"unit_id");
        // An empty unit id or a null context fails at once with code "", before any SDK init.
        if (TextUtils.isEmpty(placementId) || context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "bidmachine: unit_id or context is empty");
            }
            return;
        }

        // Building the ad from the application context keeps it from holding on to the caller's
        // Activity.
        final Context applicationContext = context.getApplicationContext();
        BmaInitManager.getInstance().initSDK(applicationContext, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Runs only after init succeeds. serverExtra is handed in as localExtra, so the
                // bid payload comes from the server extras.
                loadInterstitial(applicationContext, serverExtra);
            }

            @Override
            public void onFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }
        });

    }

    private void loadInterstitial(Context context, Map<String, Object> localExtra) {
        try {
            //每次调用需要重置
            adReady = false;
            // Every InterstitialAd this adapter creates gets the same listener object, so
            // callbacks from a replaced ad still reach the same base-class listeners.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setListener(interstitialListener);
            InterstitialRequest.Builder builder = new InterstitialRequest.Builder().setPlacementId(placementId);
            String bidPayload = BmaInitManager.getInstance().getBidPayload(localExtra);
            // An empty payload leaves the request with only its placement id.
            if (!TextUtils.isEmpty(bidPayload)) {
                builder.setBidPayload(bidPayload);
            }
            InterstitialRequest interstitialRequest = builder.build();
            interstitialAd.load(interstitialRequest);
        } catch (Exception e) {
            // Exceptions from creating or loading the ad become a load error whose message has a
            // fixed prefix.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "bidmachine startLoadAd exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void show(Activity activity) {

        try {
            //Add Impression Listener Manager
            if (interstitialAd != null) {
                // The key joins the placement id and the ad's hash code, e.g. "unit1_12345". It is
                // registered even if the checks below then refuse to show, and it is skipped when
                // placementId is empty.
                if (!TextUtils.isEmpty(placementId)) {
                    BmaInitManager.getInstance().addListenerObject(placementId + "_" + interstitialAd.hashCode(), interstitialListener);
                }
            }
            if (this.interstitialAd != null) {
                boolean isExpired = interstitialAd.isExpired();
                boolean canShow = interstitialAd.canShow();
                // Both conditions must hold; an expired ad, or one the SDK says cannot show,
                // produces a video error instead of playback.
                if (!isExpired && canShow) {
                    interstitialAd.show();
                } else {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdVideoError("", "interstitialAd is Expired or interstitialAd is can't Show()");
                    }
                }
            } else {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoError("", "interstitialAd is null");
                }
            }
        } catch (Exception e) {
            // Exceptions from the SDK calls are turned into a video error rather than thrown to
            // the caller.
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoError("", "interstitialAd show exception:" + e.getMessage());
            }
        }

    }

    @Override
    public boolean isAdReady() {
        // Unlike the banner, readiness does not ask the SDK's canShow; it relies on a live ad plus
        // the adReady flag.
        return interstitialAd != null && adReady;
    }

    @Override
    public void destory() {
        // The key has to be rebuilt from this ad before the field is nulled below, because it
        // includes the ad's hash code; after that the matching entry could not be removed.
        if (null != interstitialAd && !TextUtils.isEmpty(placementId)) {
            BmaInitManager.getInstance().removeListenerObject(placementId + "_" + interstitialAd.hashCode());
        }
        if (this.interstitialAd != null) {
            // The listener is detached first so nothing fires during or after destroy.
            this.interstitialAd.setListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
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
     * Kept in one field rather than made per load, so the object registered in show is the same
     * one attached to the ad.
     */
    InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onAdLoaded(@NonNull IAd iAd) {

        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            adReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull InterstitialAd interstitialAd, @NonNull BMError bmError) {
            if (mLoadListener != null) {
                // The numeric SDK error code is passed on as text with the SDK's message.
                mLoadListener.onAdLoadError(String.valueOf(bmError.getCode()), bmError.getMessage());
            }

        }

        @Override
        public void onAdShowFailed(@NonNull InterstitialAd interstitialAd, @NonNull BMError bmError) {
            if (mImpressListener != null) {
                // A show failure reported by the SDK takes the same error path as the checks in
                // show.
                mImpressListener.onInterstitialAdVideoError(String.valueOf(bmError.getCode()), bmError.getMessage());
            }

        }

        @Override
        public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
            // An impression reports video start and then show, in that order, to the same
            // listener.
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoStart();
            }
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdShow();
            }
        }

        @Override
        public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdExpired(@NonNull InterstitialAd interstitialAd) {
            // Expiry clears only the flag; the ad object stays until destory.
            adReady = false;
        }

        @Override
        public void onAdClosed(@NonNull InterstitialAd interstitialAd,
                               boolean finished) {
            // The boolean passed by the SDK is ignored; every close is reported the same way.
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }
    };

    @Override
    public void getBidRequestInfo(Context context,
                                  Map<String, Object> serverExtra,
                                  Map<String, Object> localExtra,
                                  ATBidRequestInfoListener listener) {
        // Same shared bid-info path as the other adapters, with the constant 3.
        BmaInitManager.getInstance().getBidRequestInfo(context, serverExtra, 3, listener);
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean result, boolean isEUTraffic) {
        return BmaInitManager.getInstance().setUserDataConsent(context, result, isEUTraffic);
    }
}
