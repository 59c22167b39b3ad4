/*
 * Loads a native ad through the Yandex mobile ads SDK for the mediation layer. loadCustomNetworkAd
 * copies the unit id, unit type, bidding payload and optional preferred size from the extras maps
 * into fields, then asks the shared YandexInitManager to initialize the SDK. Only in the success
 * callback does loadNativeAd run: it reads those fields to build a NativeAdRequestConfiguration
 * and starts a NativeAdLoader. Because loadNativeAd depends on fields set earlier, it must run
 * after loadCustomNetworkAd has stored them. Errors at every stage go to
 * mLoadListener.onAdLoadError, and network name, versions and bid info are all delegated to the
 * manager singleton.
 */
package com.brilano.sdk.mediation.adapters.yandex;

import android.content.Context;
import android.text.TextUtils;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.nativead.unitgroup.api.CustomNativeAdapter;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import java.util.HashMap;
import java.util.Map;

public class YandexAdapter extends CustomNativeAdapter {

    /**
     * Filled from the "key_width" local extra, and 0 when that key is absent; adHeight works the
     * same way with "key_height".
     */
    private int adWidth;
    /**
     * Set from the server extras by getBidRequestInfo and by loadCustomNetworkAd, so
     * getNetworkPlacementId returns whichever of the two ran last.
     */
    private String unitId = "";
    private int adHeight;
    private NativeAdLoader nativeAdLoader;
    private String unitType = "";
    private String biddingData = "";

    /**
     * Strings copied from local extras; an empty value means the matching parameter is left out of
     * the request map.
     */
    private String preferableWidth = "";
    private String preferableHeight = "";

    /**
     * to get network baseOnAdapterBridgeVersion version
     */
    @Override
    public int baseOnAdapterBridgeVersion() {
        return YandexInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public void getBidRequestInfo(
            Context context,
            Map<String, Object> serverExtra,
            Map<String, Object> localExtra,
            ATBidRequestInfoListener bidRequestInfoListener) {
        unitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        // Bid info comes from the manager; this adapter passes the constant 1, where the banner
        // and interstitial adapters pass 2 and 3.
        YandexInitManager.getInstance().getBidRequestInfo(
                context, serverExtra, localExtra, 1, bidRequestInfoListener);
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
    public void loadCustomNetworkAd(
            final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // A null context or server map ends the load silently, without any call to mLoadListener.
        if (context == null || serverExtra == null) {
            return;
        }
        // The application context is what reaches the asynchronous init callback and the loader,
        // so neither holds the caller's context.
        final Context ctx = context.getApplicationContext();

        unitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        // An empty unit id fails at once, before any SDK initialization is attempted.
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unitId is empty");
            }
            return;
        }

        unitType = ATInitMediation.getStringFromMap(serverExtra, "unit_type");

        biddingData = ATInitMediation.getStringFromMap(serverExtra, "payload");

        // With null local extras the size fields keep their current values: "" and 0 on a fresh
        // instance, or whatever an earlier load on this instance stored.
        if (localExtra != null) {
            preferableWidth = ATInitMediation.getStringFromMap(localExtra, "preferable_width");
            preferableHeight = ATInitMediation.getStringFromMap(localExtra, "preferable_height");
            adWidth = ATInitMediation.getIntFromMap(localExtra, "key_width", 0);
            adHeight = ATInitMediation.getIntFromMap(localExtra, "key_height", 0);
        }

        YandexInitManager.getInstance().initSDK(ctx, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Any Throwable raised while building or starting the request becomes a load
                // error, with the message prefixed by "Yandex error: ".
                try {
                    loadNativeAd(ctx);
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

    private void loadNativeAd(Context context) {
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "context must can not be null.");
            }
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "adUnitId must can not be empty.");
            }
            return;
        }
        // A missing unit type is stored as "0".
        if (TextUtils.isEmpty(unitType)) {
            unitType = "0";
        }

        nativeAdLoader = new NativeAdLoader(context);
        nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(final NativeAd nativeAd) {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(nativeAd);
                }
            }

            @Override
            public void onAdFailedToLoad(final AdRequestError error) {
                // A null error is ignored, so no failure reaches mLoadListener in that case.
                if (mLoadListener != null && error != null) {
                    mLoadListener.onAdLoadError(String.valueOf(error.getCode()), error.getDescription());
                }
            }
        });
        // Anonymous HashMap subclass whose initializer adds only non-empty sizes; for example,
        // width "320" with an empty height gives {"preferable-width": "320"}.
        Map<String, String> parameters = new HashMap<String, String>() {
            {
                if (!TextUtils.isEmpty(preferableWidth)) {
                    put("preferable-width", preferableWidth);
                }

                if (!TextUtils.isEmpty(preferableHeight)) {
                    put("preferable-height", preferableHeight);
                }
            }
        };

        final NativeAdRequestConfiguration.Builder requestConfigurationBuilder =
                new NativeAdRequestConfiguration.Builder(unitId);

        // The manager fills entries into this same map before the builder receives it, so the
        // builder gets the completed map.
        YandexInitManager.getInstance().fillRequestParameters(parameters);
        requestConfigurationBuilder.setParameters(parameters);

        // The bidding payload is attached only when non-empty.
        if (!TextUtils.isEmpty(biddingData)) {
            requestConfigurationBuilder.setBiddingData(biddingData);
        }

        // The SDK is told to load the ad's images along with the ad.
        requestConfigurationBuilder.setShouldLoadImagesAutomatically(true);

        final NativeAdRequestConfiguration reqCfg = requestConfigurationBuilder.build();

        nativeAdLoader.loadAd(reqCfg);
    }

    @Override
    public void destory() {

    }

}
