/*
 * Loads and hosts a Yandex BannerAdView for the mediation layer's banner format.
 * loadCustomNetworkAd reads the unit id, size and bidding payload from the params map and
 * initializes the SDK through YandexInitManager. On success, loadBannerAd creates the view, sizes
 * it through the manager from both maps, wires the event callbacks and loads a request built from
 * the payload. Load failures go to mLoadListener, while impressions and clicks go to
 * mImpressionEventListener. getBannerView hands out the current view, and destory releases it on
 * the main thread.
 */
package com.brilano.sdk.mediation.adapters.yandex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brilano.sdk.banner.unitgroup.api.CustomBannerAdapter;
import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.HashMap;
import java.util.Map;

public class YandexBannerAdapter extends CustomBannerAdapter {
    /**
     * Set from the server extras by getBidRequestInfo and from params by loadCustomNetworkAd;
     * loadBannerAd passes it to the view as its ad unit id.
     */
    String unitId = "";
    String size = "";


    BannerAdView bannerAdView;

    /**
     * Bidding payload from the "payload" entry; it is handed to buildAdRequest unchanged, even
     * when empty.
     */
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
        // Nothing is posted to the main thread when no view has been created.
        if (bannerAdView == null) {
            return;
        }

        // The view is destroyed on the main thread, and the field is checked again inside the task
        // because it can change between posting and running.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAdView != null) {
                    bannerAdView.destroy();
                    bannerAdView = null;
                }
            }
        });
    }

    @Override
    public View getBannerView() {
        // Null before loadBannerAd has run and after destory has cleared it.
        return bannerAdView;
    }

    @Override
    public void getBidRequestInfo(
            Context context,
            Map<String, Object> serverExtra,
            Map<String, Object> localExtra,
            ATBidRequestInfoListener bidRequestInfoListener) {
        unitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        // Same manager call as the other adapters, with the constant 2 for this adapter.
        YandexInitManager.getInstance().getBidRequestInfo(
                context, serverExtra, localExtra, 2, bidRequestInfoListener);
    }

    @Override
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        Map<Integer, Class<? extends ATBaseAdAdapter>> adapterMap = new HashMap<>();
        // The single entry maps key 0 to the native YandexAdapter class.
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
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> params, final Map<String, Object> localExtra) {
        final Context appContext = context.getApplicationContext();
        // Parse exceptions are only logged, and loading continues with whatever fields were
        // already set.
        try {
            unitId = ATInitMediation.getStringFromMap(params, "unit_id");
            size = ATInitMediation.getStringFromMap(params, "size");
            // This return leaves the whole method, so SDK initialization is never started for an
            // empty unit id.
            if (TextUtils.isEmpty(unitId)) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", " adunitid is empty");
                }
                return;
            }

            payload = ATInitMediation.getStringFromMap(params, "payload");
        } catch (Exception e) {
            Log.e("YandexBannerAdapter", "loadCustomNetworkAd() >>> parse params exception:" + e.getMessage());
        }

        YandexInitManager.getInstance().initSDK(appContext, params, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // A Throwable from creating or loading the view becomes a load error prefixed
                // "Yandex error: ".
                try {
                    loadBannerAd(appContext, params, localExtra);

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
        // Consent handling is delegated entirely to the manager, and its result is returned.
        return YandexInitManager.getInstance().setUserDataConsent(context, result, isEUTraffic);
    }

    private void loadBannerAd(final Context context, final Map<String, Object> params, final Map<String, Object> localExtra) {
        // Each successful init creates a new view and stores it in the field that getBannerView
        // returns.
        bannerAdView = new BannerAdView(context);
        bannerAdView.setAdUnitId(unitId);

        // The banner size comes from the manager, which gets both the server and the local map.
        BannerAdSize bannerAdSize = YandexInitManager.getInstance().getBannerAdSize(context, params, localExtra);
        bannerAdView.setAdSize(bannerAdSize);
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                if (mLoadListener != null) {
                    // The numeric error code is turned into a string by concatenation, so code 3
                    // is reported as "3".
                    mLoadListener.onAdLoadError("" + adRequestError.getCode(), adRequestError.getDescription());
                }
            }

            @Override
            public void onAdClicked() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClicked();
                }
            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(ImpressionData impressionData) {
                // Every impression callback reports a show; unlike the interstitial adapter, there
                // is no once-only guard here.
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdShow();
                }
            }
        });
        // The request is built from the bidding payload, which is empty when the params held none.
        final AdRequest adRequest = YandexInitManager.getInstance().buildAdRequest(payload);

        bannerAdView.loadAd(adRequest);
    }

}
