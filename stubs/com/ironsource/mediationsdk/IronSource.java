/*
 * Stand-in for the IronSource ads SDK (an ad service, not to be had here): init with an app key,
 * bid tokens, the user's consent and the demand-only banners and interstitials. Its callbacks come
 * at once on the caller's thread, but for a demand-only interstitial's show, which plays later on
 * the main thread, as a screen of its own would.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class IronSource {
    public static final String SDK_VERSION = "8.0.0";
    public static final int ERROR_INIT = 501;
    public static final int ERROR_NOT_INITIALIZED = 502;
    public static final int ERROR_NO_INSTANCE = 503;
    public static final int ERROR_SHOW = 509;

    private static volatile String appKey;
    private static volatile boolean consent;
    private static volatile ISDemandOnlyInterstitialListener interstitialListener;
    private static final Map<String, ISDemandOnlyBannerLayout> banners = new ConcurrentHashMap<>();
    private static final Set<String> readyInterstitials = ConcurrentHashMap.newKeySet();

    public interface InitListener {
        void onInitSuccess();

        void onInitFailed(IronSourceError error);
    }

    private IronSource() {
    }

    public static void initISDemandOnly(Context context, String appKey, InitListener listener) {
        if (appKey == null || appKey.trim().isEmpty()) {
            listener.onInitFailed(new IronSourceError(ERROR_INIT, "IronSource app key is empty"));
            return;
        }
        IronSource.appKey = appKey;
        listener.onInitSuccess();
    }

    /** A token for the given format ("banner", "interstitial" or "rewarded"), made from the app key. */
    public static String getISDemandOnlyBiddingData(Context context, String adFormat) {
        if (appKey == null) {
            throw new IllegalStateException("IronSource is not initialized");
        }
        return Base64.getEncoder().encodeToString((appKey + ":" + adFormat).getBytes(StandardCharsets.UTF_8));
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static boolean getConsent() {
        return consent;
    }

    /** The error that a load for instanceId meets, or null when it may go on. */
    public static IronSourceError loadError(String instanceId) {
        if (appKey == null) {
            return new IronSourceError(ERROR_NOT_INITIALIZED, "IronSource is not initialized");
        }
        if (instanceId == null || instanceId.trim().isEmpty()) {
            return new IronSourceError(ERROR_NO_INSTANCE, "instance id is blank");
        }
        return null;
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout banner, String instanceId) {
        IronSourceError error = loadError(instanceId);
        if (error == null) {
            banners.put(instanceId, banner);
        }
        banner.loadEnded(instanceId, error);
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout banner = banners.remove(instanceId);
        if (banner != null) {
            banner.destroy();
        }
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        IronSourceError error = loadError(instanceId);
        if (error == null) {
            readyInterstitials.add(instanceId);
        }
        ISDemandOnlyInterstitialListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onInterstitialAdReady(instanceId);
        } else {
            listener.onInterstitialAdLoadFailed(instanceId, error);
        }
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    /** Plays the ready ad of instanceId through on the main thread: opened, then closed. */
    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final boolean ready = readyInterstitials.remove(instanceId);
        new Handler(Looper.getMainLooper()).post(() -> {
            ISDemandOnlyInterstitialListener listener = interstitialListener;
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onInterstitialAdOpened(instanceId);
                listener.onInterstitialAdClosed(instanceId);
            } else {
                listener.onInterstitialAdShowFailed(instanceId,
                        new IronSourceError(ERROR_SHOW, "no ready interstitial for " + instanceId));
            }
        });
    }
}
