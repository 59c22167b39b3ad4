/*
 * Robolectric tests of the three BidMachine adapters, all observed through HostEvents: a banner
 * from load to release, an interstitial that shows once, a rewarded ad shown before and after a
 * load, one bid token per format, consent, and the unit id check. JUnit builds a new instance for
 * each test, so host starts empty every time and each expected list describes a single test.
 */
package com.brilano.sdk.mediation.adapters.bidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;
import com.brilano.sdk.mediation.adapters.HostEvents;

import io.bidmachine.BidMachine;
import io.bidmachine.banner.BannerSize;
import io.bidmachine.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BmaAdaptersTest {
    /**
     * Empty local extras, as the adapters here read only server extras.
     */
    private static final Map<String, Object> NO_EXTRA = Map.of();

    private Activity activity;
    private final HostEvents host = new HostEvents();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Unit and source id only; with no size or payload, only the banner test adds its own.
     */
    private static Map<String, Object> server(String unitId) {
        return Map.of("unit_id", unitId, "source_id", "source-1");
    }

    @Test
    public void bannerLoadsShowsClicksAndIsReleased() {
        BmaBannerAdapter adapter = host.handTo(new BmaBannerAdapter());
        // The load is expected to report "loaded" before it returns, so the assertions right after
        // it need no looper idle.
        adapter.loadCustomNetworkAd(activity,
                Map.of("unit_id", "banner-1", "source_id", "source-1", "size", "300x250", "payload", "bid-1"), NO_EXTRA);

        assertEquals(List.of("loaded"), host.events);
        assertTrue(adapter.isAdReady());
        BannerView view = (BannerView) adapter.getBannerView();
        // The size string "300x250" must map to BannerSize.Size_300x250, and the payload must
        // reach the request unchanged.
        assertEquals(BannerSize.Size_300x250, view.getRequest().getSize());
        assertEquals("bid-1", view.getRequest().getBidPayload());
        assertEquals("banner-1", adapter.getNetworkPlacementId());
        assertEquals("BidMachine", adapter.getNetworkName());
        assertEquals(BidMachine.VERSION, adapter.getNetworkSDKVersion());
        // 1 is ADAPTER_BRIDGE_VERSION of BmaInitManager.
        assertEquals(1, adapter.baseOnAdapterBridgeVersion());

        // The view is attached before the click; the expected list has "show" before "click".
        activity.setContentView(view);
        view.performClick();
        assertEquals(List.of("loaded", "show", "click"), host.events);

        // Destroying the adapter must drop the view, clear readiness and detach the old view from
        // the activity.
        adapter.destory();
        assertNull(adapter.getBannerView());
        assertFalse(adapter.isAdReady());
        assertNull(view.getParent());
    }

    @Test
    public void interstitialPlaysThroughOnceThenRefusesToShow() {
        BmaInterstitialAdapter adapter = host.handTo(new BmaInterstitialAdapter());
        adapter.loadCustomNetworkAd(activity, server("inter-1"), NO_EXTRA);
        assertTrue(adapter.isAdReady());

        adapter.show(activity);
        // The second show must fail with an empty code. The first show must report "video start"
        // before "show" and then "close".
        adapter.show(activity);

        assertEquals(List.of("loaded", "video start", "show", "close",
                "video error : interstitialAd is Expired or interstitialAd is can't Show()"), host.events);
    }

    @Test
    public void rewardedPlaysThroughAndRefusesToShowWithNothingLoaded() {
        BmaRewardAdapter adapter = host.handTo(new BmaRewardAdapter());
        // A show with nothing loaded must fail, and a later load on the same adapter must still
        // work.
        adapter.show(activity);
        adapter.loadCustomNetworkAd(activity, server("reward-1"), NO_EXTRA);
        assertTrue(adapter.isAdReady());
        adapter.show(activity);

        assertEquals(List.of("play failed : rewardedAd is null", "loaded",
                "play start", "play end", "reward", "close"), host.events);
    }

    @Test
    public void eachFormatBidsWithItsOwnTokenAndConsentReachesTheSdk() {
        ATBaseAdAdapter[] adapters = {new BmaBannerAdapter(), new BmaInterstitialAdapter(), new BmaRewardAdapter()};
        for (ATBaseAdAdapter adapter : adapters) {
            // Each call mixes the unit id with the same source id. Counting three distinct tokens
            // means banner, interstitial and rewarded each ask the SDK with their own format.
            adapter.getBidRequestInfo(activity, server("bid-1"), NO_EXTRA, host);
        }
        assertEquals(3, host.events.stream().filter(e -> e.startsWith("bid token ")).distinct().count());

        // Consent is set through one adapter and cleared through another, so it is a single
        // setting of the SDK and the last call wins. The third argument does not change the
        // result.
        assertTrue(adapters[0].setUserDataConsent(activity, true, true));
        assertTrue(BidMachine.hasConsent());
        assertTrue(adapters[1].setUserDataConsent(activity, false, true));
        assertFalse(BidMachine.hasConsent());
    }

    @Test
    public void emptyUnitIdIsRefusedAndTheSdkCodeOfABlankOneIsPassedOn() {
        ATBaseAdAdapter[] adapters = {new BmaBannerAdapter(), new BmaInterstitialAdapter(), new BmaRewardAdapter()};
        for (ATBaseAdAdapter adapter : adapters) {
            // With no unit_id, the adapter refuses the load itself with an empty code. A unit id
            // of two spaces passes that check, and the SDK's ERROR_BAD_REQUEST is passed on. One
            // host is shared by all three adapters, so six events alternate between empty and
            // blank.
            host.handTo(adapter).loadCustomNetworkAd(activity, Map.of("source_id", "source-1"), NO_EXTRA);
            adapter.loadCustomNetworkAd(activity, server("  "), NO_EXTRA);
            assertFalse(adapter.isAdReady());
        }
        String empty = "load error : bidmachine: unit_id or context is empty";
        String blank = "load error " + BidMachine.ERROR_BAD_REQUEST + ": placement id is blank";
        assertEquals(List.of(empty, blank, empty, blank, empty, blank), host.events);
    }
}
