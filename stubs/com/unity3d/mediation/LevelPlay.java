/*
 * Stand-in for the IronSource LevelPlay SDK (an ad service, not to be had here): the integration
 * check and the dynamic user id.
 */
package com.unity3d.mediation;

import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

public final class LevelPlay {
    private static final String TAG = "LevelPlay";
    private static volatile String dynamicUserId;

    private LevelPlay() {
    }

    public static void validateIntegration(Context context) {
        Log.i(TAG, "integration of " + context.getPackageName() + " with SDK " + IronSource.SDK_VERSION);
    }

    public static void setDynamicUserId(String userId) {
        dynamicUserId = userId;
    }
}
