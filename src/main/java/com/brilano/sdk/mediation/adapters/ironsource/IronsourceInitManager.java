/*
 * Shared by the IronSource adapters: initializes the SDK once with the "app_key" of the server
 * extras, answers every init request made while that runs when it ends, and lets a later request
 * try again after a failure. It gives bid tokens, passes the user's consent on, marks the banner
 * instance ids that are loading or on screen, and, as the SDK's one demand-only interstitial
 * listener, routes each of its callbacks by instance id to the listener registered under
 * "inter_" + instanceId.
 */
package com.brilano.sdk.mediation.adapters.ironsource;

import android.app.Activity;
import android.content.Context;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IronsourceInitManager extends ATInitMediation implements ISDemandOnlyInterstitialListener {
    private static final int ADAPTER_BRIDGE_VERSION = 1;
    private static IronsourceInitManager sInstance;

    /**
     * Until this elapsedRealtime, in ms, no interstitial may load: a demand-only show has been
     * asked for and has not started yet. 0 when no show is pending.
     */
    public volatile long mVideoAdLastShowTime;

    private volatile boolean initialized;
    /** The callbacks of the init that runs; empty while none does. */
    private final List<MediationInitCallback> waiting = new ArrayList<>();
    private final Set<String> loadingOrShowingBanners = ConcurrentHashMap.newKeySet();
    private final Map<String, IronsourceEventListener> eventListeners = new ConcurrentHashMap<>();

    private IronsourceInitManager() {
    }

    public static synchronized IronsourceInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new IronsourceInitManager();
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
        IronSource.initISDemandOnly(context, getStringFromMap(serverExtra, "app_key"), new IronSource.InitListener() {
            @Override
            public void onInitSuccess() {
                finishInit(null);
            }

            @Override
            public void onInitFailed(IronSourceError error) {
                finishInit(error.getErrorMessage());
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
        return "IronSource";
    }

    public String getNetworkVersion() {
        return IronSource.SDK_VERSION;
    }

    public int getAdapterBridgeVersion() {
        return ADAPTER_BRIDGE_VERSION;
    }

    /** format: 1 rewarded, 2 banner, 3 interstitial. */
    public void getBidRequestInfo(final Context context, Map<String, Object> serverExtra,
                                  final ATBidRequestInfoListener listener, final int format) {
        initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                String adFormat = format == 2 ? "banner" : format == 3 ? "interstitial" : "rewarded";
                listener.onSuccess(IronSource.getISDemandOnlyBiddingData(context, adFormat));
            }

            @Override
            public void onFail(String errorMsg) {
                listener.onFailed(errorMsg);
            }
        });
    }

    public boolean setUserDataConsent(Context context, boolean result, boolean isEEA) {
        IronSource.setConsent(result);
        return true;
    }

    public boolean isLoadingOrShowingBanner(String instanceId) {
        return loadingOrShowingBanners.contains(instanceId);
    }

    public void putLoadingOrShowingBanner(String instanceId) {
        loadingOrShowingBanners.add(instanceId);
    }

    public void removeLoadingOrShowingBanner(String instanceId) {
        loadingOrShowingBanners.remove(instanceId);
    }

    public void putEventListener(String key, IronsourceEventListener listener) {
        eventListeners.put(key, listener);
    }

    /** Starts a demand-only load whose result reaches listener. */
    public void loadInterstitial(Activity activity, String instanceId, IronsourceEventListener listener) {
        putEventListener("inter_" + instanceId, listener);
        refreshInterstitialDelegate();
        IronSource.loadISDemandOnlyInterstitial(activity, instanceId);
    }

    public void refreshInterstitialDelegate() {
        IronSource.setISDemandOnlyInterstitialListener(this);
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        IronsourceEventListener listener = eventListeners.get("inter_" + instanceId);
        if (listener != null) {
            listener.notifyLoaded();
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
        IronsourceEventListener listener = eventListeners.get("inter_" + instanceId);
        if (listener != null) {
            listener.notifyLoadFail(String.valueOf(error.getErrorCode()), error.getErrorMessage());
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        IronsourceEventListener listener = eventListeners.get("inter_" + instanceId);
        if (listener != null) {
            listener.notifyPlayStart();
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        IronsourceEventListener listener = eventListeners.get("inter_" + instanceId);
        if (listener != null) {
            listener.notifyClose();
        }
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
        IronsourceEventListener listener = eventListeners.get("inter_" + instanceId);
        if (listener != null) {
            listener.notifyPlayFail(String.valueOf(error.getErrorCode()), error.getErrorMessage());
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        IronsourceEventListener listener = eventListeners.get("inter_" + instanceId);
        if (listener != null) {
            listener.notifyClick();
        }
    }
}
