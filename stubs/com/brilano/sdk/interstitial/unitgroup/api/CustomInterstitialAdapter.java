/*
 * Stand-in for the Brilano mediation SDK (the host): the base of an interstitial adapter.
 */
package com.brilano.sdk.interstitial.unitgroup.api;

import android.app.Activity;

import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    public CustomInterstitialEventListener mImpressListener;
    /** How the last show ended, as the adapter sets it (99: the show failed). */
    public int mDismissType;

    public abstract void show(Activity activity);
}
