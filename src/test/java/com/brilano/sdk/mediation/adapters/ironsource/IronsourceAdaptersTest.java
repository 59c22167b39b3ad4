/*
 * Robolectric tests of the IronSource banner and interstitial adapters on both paths: bidding,
 * when server extras carry a payload, and demand-only, when they do not. They check that a
 * demand-only banner instance id is held until its adapter is destroyed. They also check that a
 * pending demand-only interstitial show blocks other interstitial loads for 5000 ms or until it
 * starts. The rest covers bid tokens, global consent, and the errors for missing keys, a
 * non-activity context and blank ids.
 */
package com.brilano.sdk.mediation.adapters.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brilano.sdk.mediation.adapters.HostEvents;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ironsourceads.banner.BannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IronsourceAdaptersTest {
    private static final Map<String, Object> NO_EXTRA = Map.of();

    private Activity activity;
    private final HostEvents host = new HostEvents();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * No payload, which selects the demand-only path.
     */
    private static Map<String, Object> demandOnly(String instanceId) {
        return Map.of("app_key", "key-1", "instance_id", instanceId);
    }

    /**
     * The payload selects the bidding path and becomes the adm of the request; size is read only
     * on this path here.
     */
    private static Map<String, Object> bidding(String instanceId) {
        return Map.of("app_key", "key-1", "instance_id", instanceId, "payload", "adm-1", "size", "300x250");
    }

    @Test
    public void biddingBannerLoadsShowsAndClicks() {
        IronsourceBannerAdapter adapter = host.handTo(new IronsourceBannerAdapter());
        adapter.loadCustomNetworkAd(activity, bidding("banner-bid"), NO_EXTRA);

        assertEquals(List.of("loaded"), host.events);
        BannerAdView view = (BannerAdView) adapter.getBannerView();
        assertEquals("adm-1", view.getRequest().getAdm());
        // "300x250" is split into width 300 and height 250.
        assertEquals(300, view.getRequest().getSize().getWidth());
        assertEquals(250, view.getRequest().getSize().getHeight());
        assertEquals("banner-bid", adapter.getNetworkPlacementId());
        assertEquals("IronSource", adapter.getNetworkName());
        assertEquals(IronSource.SDK_VERSION, adapter.getNetworkSDKVersion());
        assertEquals(1, adapter.baseOnAdapterBridgeVersion());

        activity.setContentView(view);
        view.performClick();
        assertEquals(List.of("loaded", "show", "click"), host.events);
    }

    @Test
    public void demandOnlyBannerHoldsItsInstanceIdUntilDestroyed() {
        IronsourceBannerAdapter first = host.handTo(new IronsourceBannerAdapter());
        HostEvents secondHost = new HostEvents();
        IronsourceBannerAdapter second = secondHost.handTo(new IronsourceBannerAdapter());

        // Two adapters with separate hosts ask for the same instance id. The second is refused
        // while the first holds it, and is accepted once first.destory() has released it.
        first.loadCustomNetworkAd(activity, demandOnly("banner-do"), NO_EXTRA);
        second.loadCustomNetworkAd(activity, demandOnly("banner-do"), NO_EXTRA);
        activity.setContentView(first.getBannerView());
        first.getBannerView().performClick();
        first.destory();
        second.loadCustomNetworkAd(activity, demandOnly("banner-do"), NO_EXTRA);

        assertEquals(List.of("loaded", "show", "click"), host.events);
        assertEquals(List.of("load error : Ironsource banner(banner-do) has been load.", "loaded"), secondHost.events);
        // After destroy, the first banner view must be detached from the activity.
        assertNull(first.getBannerView().getParent());
    }

    @Test
    public void biddingInterstitialLoadsAndShowsOnce() {
        IronsourceInterstitialAdapter adapter = host.handTo(new IronsourceInterstitialAdapter());
        adapter.loadCustomNetworkAd(activity, bidding("inter-bid"), NO_EXTRA);
        assertTrue(adapter.isAdReady());

        // On the bidding path, show and close arrive before show() returns, and readiness is
        // cleared.
        adapter.show(activity);

        assertFalse(adapter.isAdReady());
        assertEquals(List.of("loaded", "show", "close"), host.events);
    }

    @Test
    public void demandOnlyInterstitialShowsAndBlocksLoadsUntilItStartsOrFiveSecondsPassThenReportsAFailedShow() {
        IronsourceInterstitialAdapter adapter = host.handTo(new IronsourceInterstitialAdapter());
        HostEvents otherHost = new HostEvents();
        IronsourceInterstitialAdapter other = otherHost.handTo(new IronsourceInterstitialAdapter());

        adapter.loadCustomNetworkAd(activity, demandOnly("inter-do"), NO_EXTRA);
        // Loading the same demand-only instance twice must report "loaded" twice, as each load's
        // callback reaches the host.
        adapter.loadCustomNetworkAd(activity, demandOnly("inter-do"), NO_EXTRA);
        assertTrue(adapter.isAdReady());
        // After this show and before it starts, loads of another instance are refused. For
        // example, a show at t gives refusals at t and t+4999 ms and acceptance at t+5000 ms,
        // which is what the two advances check.
        adapter.show(activity);
        other.loadCustomNetworkAd(activity, demandOnly("inter-other"), NO_EXTRA);
        ShadowSystemClock.advanceBy(Duration.ofMillis(4999));
        other.loadCustomNetworkAd(activity, demandOnly("inter-other"), NO_EXTRA);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        other.loadCustomNetworkAd(activity, demandOnly("inter-other"), NO_EXTRA);
        // "show" has not arrived yet, so the show is still pending during those three loads.
        assertEquals(List.of("loaded", "loaded"), host.events);

        // The demand-only show's open and close are delivered only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(adapter.isAdReady());
        // A second show of a consumed instance must fail with the SDK's ERROR_SHOW code and a
        // message naming the instance.
        adapter.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "loaded", "show", "close",
                "video error " + IronSource.ERROR_SHOW + ": no ready interstitial for inter-do"), host.events);
        // The refusal has an empty code, so it comes from the adapter and not from the SDK.
        String blocked = "load error : Ironsource can not load while other interstitial or rewarded video showing.";
        assertEquals(List.of(blocked, blocked, "loaded"), otherHost.events);
    }

    @Test
    public void eachFormatBidsWithItsOwnTokenAndConsentReachesTheSdk() {
        IronsourceInterstitialAdapter interstitial = new IronsourceInterstitialAdapter();
        // Only two events arrive, and the two tokens differ, so banner and interstitial ask with
        // different formats.
        new IronsourceBannerAdapter().getBidRequestInfo(activity, demandOnly("banner-1"), NO_EXTRA, host);
        interstitial.getBidRequestInfo(activity, demandOnly("inter-1"), NO_EXTRA, host);

        assertEquals(2, host.events.size());
        assertTrue(host.events.get(0).startsWith("bid token "));
        assertNotEquals(host.events.get(0), host.events.get(1));
        // Every interstitial adapter is expected to share the one IronsourceInitManager.
        assertSame(IronsourceInitManager.getInstance(), interstitial.getMediationInitManager());

        // Consent is global to the SDK: the second call overrides the first.
        assertTrue(interstitial.setUserDataConsent(activity, true, true));
        assertTrue(IronSource.getConsent());
        assertTrue(interstitial.setUserDataConsent(activity, false, true));
        assertFalse(IronSource.getConsent());
    }

    @Test
    public void missingKeysWrongContextAndSdkFailuresAreReported() {
        IronsourceBannerAdapter banner = host.handTo(new IronsourceBannerAdapter());
        IronsourceInterstitialAdapter interstitial = host.handTo(new IronsourceInterstitialAdapter());

        // A missing app_key or a missing instance_id gives the same message with an empty code.
        banner.loadCustomNetworkAd(activity, Map.of("instance_id", "banner-1"), NO_EXTRA);
        interstitial.loadCustomNetworkAd(activity, Map.of("app_key", "key-1"), NO_EXTRA);
        // A demand-only banner load from an application context is refused before any instance id
        // is taken.
        banner.loadCustomNetworkAd(activity.getApplicationContext(), demandOnly("banner-app"), NO_EXTRA);
        // A one-space instance id passes the adapter's check on both paths and formats, and the
        // SDK's ERROR_NO_INSTANCE is passed on four times.
        banner.loadCustomNetworkAd(activity, bidding(" "), NO_EXTRA);
        banner.loadCustomNetworkAd(activity, demandOnly(" "), NO_EXTRA);
        interstitial.loadCustomNetworkAd(activity, bidding(" "), NO_EXTRA);
        interstitial.loadCustomNetworkAd(activity, demandOnly(" "), NO_EXTRA);

        String empty = "load error : Ironsource app_key or instance_id is empty.";
        String blank = "load error " + IronSource.ERROR_NO_INSTANCE + ": instance id is blank";
        assertEquals(List.of(empty, empty, "load error : Ironsource activity must be activity.",
                blank, blank, blank, blank), host.events);
        // The failed demand-only banner load must not leave the blank id marked as loading or
        // showing.
        assertFalse(IronsourceInitManager.getInstance().isLoadingOrShowingBanner(" "));
    }
}
