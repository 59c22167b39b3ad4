/*
 * Stand-in for the Yandex mobile ads SDK (an ad service, not to be had here): init, which needs no
 * key, bidder tokens and the user's consent. Its callbacks come at once, on the caller's thread.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class MobileAds {
    public static final String LIBRARY_VERSION = "7.0.0";
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_INVALID_REQUEST = 2;

    private static volatile String packageName;
    private static volatile boolean userConsent;

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        packageName = context.getPackageName();
        listener.onInitializationCompleted();
    }

    public static String getLibraryVersion() {
        return LIBRARY_VERSION;
    }

    /** A token for the given ad type ("banner", "interstitial" or "native"), made from the app's package. */
    public static String getBidderToken(Context context, String adType) {
        if (packageName == null) {
            throw new IllegalStateException("Yandex mobile ads is not initialized");
        }
        return Base64.getEncoder().encodeToString((packageName + ":" + adType).getBytes(StandardCharsets.UTF_8));
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static boolean getUserConsent() {
        return userConsent;
    }

    /** The error that a load for adUnitId meets, or null when it may go on. */
    public static AdRequestError loadError(String adUnitId) {
        if (packageName == null) {
            return new AdRequestError(ERROR_NOT_INITIALIZED, "Yandex mobile ads is not initialized");
        }
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new AdRequestError(ERROR_INVALID_REQUEST, "ad unit id is blank");
        }
        return null;
    }
}
