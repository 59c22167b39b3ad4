/*
 * Stand-in for the Brilano mediation SDK (the host): the base of every network adapter. The host
 * hands in its listeners and the user id by setting the public fields, then calls
 * loadCustomNetworkAd and the rest.
 */
package com.brilano.sdk.core.api.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATCustomLoadListener;
import com.brilano.sdk.core.api.ATInitMediation;

import java.util.Map;

public abstract class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;
    public String mUserId;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destory();

    public abstract String getNetworkName();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkPlacementId();

    public abstract int baseOnAdapterBridgeVersion();

    public boolean isAdReady() {
        return false;
    }

    public abstract void getBidRequestInfo(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                           ATBidRequestInfoListener listener);

    public boolean setUserDataConsent(Context context, boolean result, boolean isEUTraffic) {
        return false;
    }

    public ATInitMediation getMediationInitManager() {
        return null;
    }

    /** The adapters of other formats that this network's adapter brings along, by format. */
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        return null;
    }

    public void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
