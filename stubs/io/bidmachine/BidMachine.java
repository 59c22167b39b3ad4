/*
 * Stand-in for the BidMachine ads SDK (an ad service, not to be had here): init with a source id,
 * bid tokens and the user's consent. Its callbacks come at once, on the caller's thread.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.utils.BMError;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class BidMachine {
    public static final String VERSION = "3.0.0";
    public static final int ERROR_NOT_INITIALIZED = 101;
    public static final int ERROR_BAD_REQUEST = 102;
    public static final int ERROR_SHOW = 103;

    private static volatile String sourceId;
    private static volatile boolean consent;

    public interface InitializationCallback {
        void onInitialized();

        void onInitializationFailed(BMError error);
    }

    private BidMachine() {
    }

    public static void initialize(Context context, String sourceId, InitializationCallback callback) {
        if (sourceId == null || sourceId.trim().isEmpty()) {
            callback.onInitializationFailed(new BMError(ERROR_NOT_INITIALIZED, "BidMachine source id is empty"));
            return;
        }
        BidMachine.sourceId = sourceId;
        callback.onInitialized();
    }

    /** A token for the given format ("banner", "interstitial" or "rewarded"), made from the source id. */
    public static String getBidToken(Context context, String adsFormat) {
        if (sourceId == null) {
            throw new IllegalStateException("BidMachine is not initialized");
        }
        return Base64.getEncoder().encodeToString((sourceId + ":" + adsFormat).getBytes(StandardCharsets.UTF_8));
    }

    public static void setConsentConfig(boolean hasConsent) {
        consent = hasConsent;
    }

    public static boolean hasConsent() {
        return consent;
    }

    /** The error that a load for placementId meets, or null when it may go on. */
    public static BMError loadError(String placementId) {
        if (sourceId == null) {
            return new BMError(ERROR_NOT_INITIALIZED, "BidMachine is not initialized");
        }
        if (placementId == null || placementId.trim().isEmpty()) {
            return new BMError(ERROR_BAD_REQUEST, "placement id is blank");
        }
        return null;
    }
}
