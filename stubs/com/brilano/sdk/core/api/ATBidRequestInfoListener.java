/*
 * Stand-in for the Brilano mediation SDK (the host): receives a network's bid token, or why there
 * is none.
 */
package com.brilano.sdk.core.api;

public interface ATBidRequestInfoListener {
    void onSuccess(String bidToken);

    void onFailed(String errorMsg);
}
