/*
 * Stand-in for the Brilano mediation SDK (the host): the base of a rewarded video adapter.
 */
package com.brilano.sdk.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    public CustomRewardedVideoEventListener mImpressionListener;

    public abstract void show(Activity activity);
}
