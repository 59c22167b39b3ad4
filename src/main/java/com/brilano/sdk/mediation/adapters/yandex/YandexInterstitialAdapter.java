/*
 * Loads and shows a Yandex full-screen interstitial for the mediation layer. loadCustomNetworkAd
 * validates the unit id, stores the bidding payload and initializes the SDK through
 * YandexInitManager. On success it creates an InterstitialAdLoader and requests an ad configured
 * from the unit id and payload. show attaches the shared adEventListener to the held
 * InterstitialAd and displays it; that listener forwards show errors, dismissal, clicks and the
 * first impression to mImpressListener. isAdReady and show both depend on the interstitialAd
 * field, and destory detaches the listeners and clears both SDK objects on the main thread.
 */
package com.brilano.sdk.mediation.adapters.yandex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;
import com.brilano.sdk.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.HashMap;
import java.util.Map;

public class YandexInterstitialAdapter extends CustomInterstitialAdapter {
    InterstitialAdLoader adLoader;
    InterstitialAd interstitialAd;

    String unitId = "";
    /**
     * Volatile, so a write made on one thread is seen by isAdReady on another; show clears it
     * before displaying.
     */
    private volatile boolean adReady;
    /**
     * Makes sure the show event is sent at most once per adapter instance; nothing in this class
     * sets it back to false.
     */
    boolean showReported = false;
    private String payload = "";

    /**
     * to get network baseOnAdapterBridgeVersion version
     */
    @Override
    public int baseOnAdapterBridgeVersion() {
        return YandexInitManager.getInstance().getAdapterBridgeVersion();
    }


    @Override
    public void destory() {
        // Cleanup is posted only while a loader or an ad object is held.
        if (adLoader == null && interstitialAd == null) {
            return;
        }
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Listeners are removed before the references are dropped, so the SDK objects stop
                // calling back into this adapter.
                if (adLoader != null) {
                    adLoader.setAdLoadListener(null);
                    adLoader = null;
                }

                if (interstitialAd != null) {
                    interstitialAd.setAdEventListener(null);
                    interstitialAd = null;
                }
            }
        });
    }

    @Override
    public void getBidRequestInfo(
            Context context,
            Map<String, Object> serverExtra,
            Map<String, Object> localExtra,
            ATBidRequestInfoListener bidRequestInfoListener) {
        unitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        // Same manager call as the other adapters, with the constant 3 for this adapter.
        YandexInitManager.getInstance().getBidRequestInfo(
                context, serverExtra, localExtra, 3, bidRequestInfoListener);
    }

    @Override
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        Map<Integer, Class<? extends ATBaseAdAdapter>> adapterMap = new HashMap<>();
        adapterMap.put(0, YandexAdapter.class);
        return adapterMap;
    }

    @Override
    public String getNetworkName() {
        return YandexInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YandexInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Both conditions are needed: once show has cleared adReady, this returns false even
        // though the ad object is still held.
        return interstitialAd != null && adReady;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        final Context appContext = context.getApplicationContext();
        // A null server map is reported with the same message as an empty unit id.
        if (serverExtras == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "adUnitId is empty");
            }
            return;
        }

        unitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "adUnitId is empty");
            }
            return;
        }
        payload = ATInitMediation.getStringFromMap(serverExtras, "payload");

        YandexInitManager.getInstance().initSDK(appContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    // The loader is created only after initialization succeeds; any Throwable here
                    // becomes a load error prefixed "Yandex error: ".
                    adLoader = new InterstitialAdLoader(appContext);
                    adLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                        @Override
                        public void onAdLoaded(final InterstitialAd interstitialAd) {
                            YandexInterstitialAdapter.this.interstitialAd = interstitialAd;
                            adReady = true;
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(AdRequestError error) {
                            if (mLoadListener != null) {
                                // The numeric error code is reported as a string by concatenation,
                                // so code 2 becomes "2".
                                mLoadListener.onAdLoadError("" + error.getCode(), error.getDescription());
                            }
                        }
                    });
                    // The request configuration is built by the manager from the unit id and the
                    // bidding payload.
                    adLoader.loadAd(YandexInitManager.getInstance().buildAdRequestConfiguration(unitId, payload));

                } catch (Throwable e) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "Yandex error: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }
        });
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean result, boolean isEUTraffic) {
        return YandexInitManager.getInstance().setUserDataConsent(context, result, isEUTraffic);
    }

    @Override
    public void show(Activity activity) {
        // adReady is cleared before the null check, so a show call always ends the ready state,
        // even when no ad is held.
        adReady = false;
        if (interstitialAd != null) {
            // The event listener is attached at show time, so show, click and close events reach
            // mImpressListener only after show has been called.
            interstitialAd.setAdEventListener(adEventListener);
            interstitialAd.show(activity);
        }
    }

    InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdShown() {

        }

        @Override
        public void onAdFailedToShow(final AdError error) {
            if (mImpressListener != null) {
                // Show failures carry an empty error code and only the SDK's description.
                mImpressListener.onInterstitialAdVideoError("", error.getDescription());
            }
        }

        @Override
        public void onAdDismissed() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onAdClicked() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdImpression(final ImpressionData impressionData) {
            // If the SDK reports two impressions, the first sets showReported and reports the
            // show, and the second is skipped.
            if (mImpressListener != null && !showReported) {
                showReported = true;
                mImpressListener.onInterstitialAdShow();
            }
        }
    };

}
