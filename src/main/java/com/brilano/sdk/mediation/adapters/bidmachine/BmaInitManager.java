/*
 * Shared by the three BidMachine adapters: initializes the SDK once with the "source_id" of the
 * server extras, answers every init request made while that runs when it ends, and lets a later
 * request try again after a failure. It also gives the bid token of a format, passes the user's
 * consent on, reads the bid payload and keeps the listener of each ad on show, by its key.
 */
package com.brilano.sdk.mediation.adapters.bidmachine;

import android.content.Context;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;

import io.bidmachine.BidMachine;
import io.bidmachine.utils.BMError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BmaInitManager extends ATInitMediation {
    private static final int ADAPTER_BRIDGE_VERSION = 1;
    private static BmaInitManager sInstance;

    private volatile boolean initialized;
    /** The callbacks of the init that runs; empty while none does. */
    private final List<MediationInitCallback> waiting = new ArrayList<>();
    private final Map<String, Object> listenerObjects = new ConcurrentHashMap<>();

    private BmaInitManager() {
    }

    public static synchronized BmaInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new BmaInitManager();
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
        BidMachine.initialize(context, getStringFromMap(serverExtra, "source_id"), new BidMachine.InitializationCallback() {
            @Override
            public void onInitialized() {
                finishInit(null);
            }

            @Override
            public void onInitializationFailed(BMError error) {
                finishInit(error.getMessage());
            }
        });
    }

    /** Answers every waiting callback: success when errorMsg is null. */
    private void finishInit(String errorMsg) {
        List<MediationInitCallback> callbacks;
        synchronized (this) {
            initialized = errorMsg == null;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (MediationInitCallback callback : callbacks) {
            if (errorMsg == null) {
                callback.onSuccess();
            } else {
                callback.onFail(errorMsg);
            }
        }
    }

    public String getNetworkName() {
        return "BidMachine";
    }

    public String getNetworkVersion() {
        return BidMachine.VERSION;
    }

    public int getAdapterBridgeVersion() {
        return ADAPTER_BRIDGE_VERSION;
    }

    public String getBidPayload(Map<String, Object> extra) {
        return getStringFromMap(extra, "payload");
    }

    /** format: 1 rewarded, 2 banner, 3 interstitial. */
    public void getBidRequestInfo(final Context context, Map<String, Object> serverExtra, final int format,
                                  final ATBidRequestInfoListener listener) {
        initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                String adsFormat = format == 2 ? "banner" : format == 3 ? "interstitial" : "rewarded";
                listener.onSuccess(BidMachine.getBidToken(context, adsFormat));
            }

            @Override
            public void onFail(String errorMsg) {
                listener.onFailed(errorMsg);
            }
        });
    }

    public boolean setUserDataConsent(Context context, boolean result, boolean isEUTraffic) {
        BidMachine.setConsentConfig(result);
        return true;
    }

    public void addListenerObject(String key, Object listener) {
        listenerObjects.put(key, listener);
    }

    public void removeListenerObject(String key) {
        listenerObjects.remove(key);
    }
}
