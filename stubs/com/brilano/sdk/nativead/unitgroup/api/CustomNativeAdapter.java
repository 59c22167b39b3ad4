/*
 * Stand-in for the Brilano mediation SDK (the host): the base of a native ad adapter, which hands
 * its loaded ad on through mLoadListener.onAdCacheLoaded.
 */
package com.brilano.sdk.nativead.unitgroup.api;

import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
