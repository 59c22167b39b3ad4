/*
 * Stand-in for the Brilano mediation SDK (the host): hears how an adapter's load ended. A native
 * adapter hands its loaded ads on as the arguments of onAdCacheLoaded.
 */
package com.brilano.sdk.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded(Object... ads);

    void onAdLoadError(String errorCode, String errorMsg);
}
