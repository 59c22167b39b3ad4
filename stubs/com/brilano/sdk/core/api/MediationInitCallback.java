/*
 * Stand-in for the Brilano mediation SDK (the host): how an init manager answers an SDK init.
 */
package com.brilano.sdk.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
