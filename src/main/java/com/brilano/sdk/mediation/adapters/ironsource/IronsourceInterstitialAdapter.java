/*
 * Loads and shows IronSource interstitials for the mediation layer, using a bidding path
 * (InterstitialAdLoader with a payload) or a demand-only path (an IronSource demand-only
 * interstitial loaded through IronsourceInitManager), chosen by whether payload is empty. The
 * class implements IronsourceEventListener so the singleton manager can route demand-only
 * callbacks back through the notify methods. A shared timestamp on the manager,
 * mVideoAdLastShowTime, blocks new loads for up to 5 seconds after a demand-only show starts. Play
 * start, close and play failure clear it. The expected order is loadCustomNetworkAd, then
 * isAdReady, then show.
 */
package com.brilano.sdk.mediation.adapters.ironsource;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATCustomLoadListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.ATSDK;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener;
import com.unity3d.ironsourceads.interstitial.InterstitialAdRequest;
import com.unity3d.mediation.LevelPlay;

import java.util.Map;

public class IronsourceInterstitialAdapter extends CustomInterstitialAdapter implements IronsourceEventListener {
    /**
     * Set from server config on load or bid request; it keys the manager's listener map and is the
     * reported placement id.
     */
    String instanceId = "";
    /**
     * A non-empty value selects the bidding path in loading, isAdReady and show.
     */
    String payload;

    private final String tag = "IronsourceInterstitialAdapter";

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appkey = ATInitMediation.getStringFromMap(serverExtra, "app_key");
        instanceId = ATInitMediation.getStringFromMap(serverExtra, "instance_id");
        payload = ATInitMediation.getStringFromMap(serverExtra, "payload");
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(instanceId)) {
            notifyLoadFail("", "Ironsource app_key or instance_id is empty.");
            return;
        }

        // Loading is blocked while another full-screen ad is still marked as showing
        long currentTimeMillis = SystemClock.elapsedRealtime();
        // Example: show at 100000 ms sets the deadline to 105000, so a load at 103000 fails here,
        // while one at 106000, or one made after the deadline was reset to 0, proceeds.
        if (currentTimeMillis < IronsourceInitManager.getInstance().mVideoAdLastShowTime) {
            notifyLoadFail("", "Ironsource can not load while other interstitial or rewarded video showing.");
        } else {
            initAndLoad(context, serverExtra);
        }
    }

    /**
     * Runs the shared SDK init, then loads through the path that payload selects, all inside the
     * init callback.
     */
    private void initAndLoad(Context context, Map<String, Object> serverExtra) {
        if (ATSDK.isNetworkLogDebug()) {
            LevelPlay.validateIntegration(context);
        }

        if (!TextUtils.isEmpty(mUserId)) {
            LevelPlay.setDynamicUserId(mUserId);
        }

        IronsourceInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
               try {
                   if (!TextUtils.isEmpty(payload)) {
                       InterstitialAdRequest adRequest =
                               new InterstitialAdRequest.Builder(instanceId, payload)
                                       .build();

                       InterstitialAdLoader.loadAd(adRequest, new InterstitialAdLoaderListener() {
                           @Override
                           public void onInterstitialAdLoaded(InterstitialAd loadedAd) {
                               interstitialAd = loadedAd;
                               loadedAd.setListener(new InterstitialAdListener() {
                                   @Override
                                   public void onInterstitialAdShown(InterstitialAd ad) {
                                       notifyPlayStart();
                                   }

                                   @Override
                                   public void onInterstitialAdFailedToShow(InterstitialAd ad, IronSourceError error) {
                                       notifyPlayFail(error.getErrorCode() + "", error.getErrorMessage());
                                   }

                                   @Override
                                   public void onInterstitialAdClicked(InterstitialAd ad) {
                                       notifyClick();
                                   }

                                   @Override
                                   public void onInterstitialAdDismissed(InterstitialAd ad) {
                                       notifyClose();
                                   }
                               });
                               notifyLoaded();
                           }

                           @Override
                           public void onInterstitialAdLoadFailed(IronSourceError error) {
                               // The SDK's numeric error code is passed on as text, as on every
                               // other path.
                               notifyLoadFail(error.getErrorCode() + "", error.getErrorMessage());
                           }
                       });
                   } else {
                       if (context instanceof Activity) {
                           // If the network already holds a ready ad for this instance, the cached
                           // load is reported at once and no new request is made.
                           if (IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
                               mLoadListener.onAdCacheLoaded();
                           } else {
                               // The manager performs the load and keeps this adapter as its
                               // listener, so results come back through notifyLoaded and
                               // notifyLoadFail.
                               IronsourceInitManager.getInstance().loadInterstitial((Activity) context, instanceId, IronsourceInterstitialAdapter.this);
                           }
                       } else {
                           notifyLoadFail("", "Ironsource activity must be activity.");
                       }
                   }
               } catch (Throwable e){
                    notifyLoadFail("", e.getMessage());
               }
            }

            @Override
            public void onFail(String error) {
                notifyLoadFail("", error);
            }
        });
    }

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkSDKVersion() {
        return IronsourceInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return IronsourceInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return instanceId;
    }

    @Override
    public boolean isAdReady() {
        if (!TextUtils.isEmpty(payload)) {
            // Bidding readiness depends on interstitialAd being non-null and reporting ready.
            return interstitialAd != null && interstitialAd.isReadyToShow();
        } else {
            return IronSource.isISDemandOnlyInterstitialReady(instanceId);
        }
    }

    @Override
    public void show(Activity activity) {
        if (!TextUtils.isEmpty(payload)) {
            // If the bidding ad is not ready, a video error goes to the impression listener rather
            // than an exception.
            if (interstitialAd != null && interstitialAd.isReadyToShow()) {
                interstitialAd.show(activity);
            } else {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoError("", "mInterstitialAd is not ReadyToShow");
                }
            }
        } else {
            // The delegate refresh and listener registration under "inter_" plus the instance id
            // come before the show call, so its callbacks reach this adapter.
            IronsourceInitManager.getInstance().refreshInterstitialDelegate();
            IronsourceInitManager.getInstance().putEventListener("inter_" + instanceId, this);
            // The deadline is set before showing, so other interstitial or rewarded loads are
            // refused for 5000 ms unless play start, close or failure clears it sooner.
            IronsourceInitManager.getInstance().mVideoAdLastShowTime = SystemClock.elapsedRealtime() + 5000L;
            IronSource.showISDemandOnlyInterstitial(instanceId);
        }
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return IronsourceInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public ATInitMediation getMediationInitManager() {
        return IronsourceInitManager.getInstance();
    }

    @Override
    public void notifyLoaded() {
        // Reading the listener into a local means one value is both null-checked and called.
        ATCustomLoadListener loadListener = mLoadListener;
        if (loadListener != null) {
            loadListener.onAdCacheLoaded();
        }
    }

    @Override
    public void notifyLoadFail(String code, String msg) {
        // Failures are dropped silently when no load listener is attached.
        ATCustomLoadListener loadListener = mLoadListener;
        if (loadListener != null) {
            loadListener.onAdLoadError(code, msg);
        }
    }

    InterstitialAd interstitialAd;
    @Override
    public void getBidRequestInfo(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBidRequestInfoListener callback) {
        instanceId = ATInitMediation.getStringFromMap(serverExtra, "instance_id");
        // The instance id is stored first so the placement id is known during bidding; the manager
        // is called with the fixed argument 3.
        IronsourceInitManager.getInstance().getBidRequestInfo(context, serverExtra, callback, 3);
    }

    @Override
    public void notifyPlayStart() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdShow();
        }
        // Playback has started, so the load block is lifted at once instead of waiting out the 5
        // seconds.
        IronsourceInitManager.getInstance().mVideoAdLastShowTime = 0L;
    }

    @Override
    public void notifyReward() {

    }

    @Override
    public void notifyClick() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdClicked();
        }
    }

    @Override
    public void notifyClose() {
        // The block is cleared before the close callback, so a load triggered from that callback
        // is not refused.
        IronsourceInitManager.getInstance().mVideoAdLastShowTime = 0L;
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdClose();
        }
    }

    @Override
    public void notifyPlayFail(String code, String msg) {
        // A failed show also lifts the load block, records dismiss type 99 and reports the failure
        // as a video error.
        IronsourceInitManager.getInstance().mVideoAdLastShowTime = 0L;
        mDismissType = 99;
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdVideoError(code, msg);
        }
    }

    @Override
    public void notifyPlayEnd() {

    }

    @Override
    public boolean setUserDataConsent(Context context, boolean result, boolean isEEA) {
        // Consent handling is shared across ad formats through the manager singleton.
        return IronsourceInitManager.getInstance().setUserDataConsent(context, result, isEEA);
    }
}
