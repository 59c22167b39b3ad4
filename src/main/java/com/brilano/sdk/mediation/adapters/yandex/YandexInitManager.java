/*
 * Shared by the three Yandex adapters: initializes the SDK once (it needs no key) and answers every
 * init request made while that runs when it ends. It gives bidder tokens, passes the user's consent
 * on, reads the banner size and builds the requests, each carrying the bidding payload when there
 * is one and the mediation parameters that fillRequestParameters adds.
 */
package com.brilano.sdk.mediation.adapters.yandex;

import android.content.Context;
import android.text.TextUtils;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YandexInitManager extends ATInitMediation {
    private static final int ADAPTER_BRIDGE_VERSION = 1;
    /** The mediation network that the requests name as theirs. */
    private static final String MEDIATION_NETWORK_NAME = "brilano";
    private static YandexInitManager sInstance;

    private volatile boolean initialized;
    /** The callbacks of the init that runs; empty while none does. */
    private final List<MediationInitCallback> waiting = new ArrayList<>();

    private YandexInitManager() {
    }

    public static synchronized YandexInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new YandexInitManager();
        }
        return sInstance;
    }

    public void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        synchronized (this) {
            if (!initialized) {
                waiting.add(callback);
                if (waiting.size() > 1) {
                    return;
                }
            }
        }
        if (initialized) {
            callback.onSuccess();
            return;
        }
        MobileAds.initialize(context, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                List<MediationInitCallback> callbacks;
                synchronized (YandexInitManager.this) {
                    initialized = true;
                    callbacks = new ArrayList<>(waiting);
                    waiting.clear();
                }
                for (MediationInitCallback waitingCallback : callbacks) {
                    waitingCallback.onSuccess();
                }
            }
        });
    }

    public String getNetworkName() {
        return "Yandex";
    }

    public String getNetworkVersion() {
        return MobileAds.getLibraryVersion();
    }

    public int getAdapterBridgeVersion() {
        return ADAPTER_BRIDGE_VERSION;
    }

    /** format: 1 native, 2 banner, 3 interstitial. */
    public void getBidRequestInfo(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                  final int format, final ATBidRequestInfoListener listener) {
        initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                String adType = format == 2 ? "banner" : format == 3 ? "interstitial" : "native";
                listener.onSuccess(MobileAds.getBidderToken(context, adType));
            }

            @Override
            public void onFail(String errorMsg) {
                listener.onFailed(errorMsg);
            }
        });
    }

    public boolean setUserDataConsent(Context context, boolean result, boolean isEUTraffic) {
        MobileAds.setUserConsent(result);
        return true;
    }

    /** The "size" of the server extras, WIDTHxHEIGHT in dp, 320x50 when absent. */
    public BannerAdSize getBannerAdSize(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String[] size = getStringFromMap(serverExtra, "size", "320x50").split("x");
        return BannerAdSize.fixedSize(context, Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
    }

    public AdRequest buildAdRequest(String payload) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!TextUtils.isEmpty(payload)) {
            builder.setBiddingData(payload);
        }
        Map<String, String> parameters = new HashMap<>();
        fillRequestParameters(parameters);
        return builder.setParameters(parameters).build();
    }

    public AdRequestConfiguration buildAdRequestConfiguration(String unitId, String payload) {
        AdRequestConfiguration.Builder builder = new AdRequestConfiguration.Builder(unitId);
        if (!TextUtils.isEmpty(payload)) {
            builder.setBiddingData(payload);
        }
        Map<String, String> parameters = new HashMap<>();
        fillRequestParameters(parameters);
        return builder.setParameters(parameters).build();
    }

    /** Adds the name and version of the mediation adapter that sends the request. */
    public void fillRequestParameters(Map<String, String> parameters) {
        parameters.put("adapter_network_name", MEDIATION_NETWORK_NAME);
        parameters.put("adapter_version", String.valueOf(ADAPTER_BRIDGE_VERSION));
    }
}
