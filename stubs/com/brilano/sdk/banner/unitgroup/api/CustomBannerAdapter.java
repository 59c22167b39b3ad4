/*
 * Stand-in for the Brilano mediation SDK (the host): the base of a banner adapter.
 */
package com.brilano.sdk.banner.unitgroup.api;

import android.view.View;

import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    public CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();

    protected void notifyATLoadFail(String errorCode, String errorMsg) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, errorMsg);
        }
    }
}
