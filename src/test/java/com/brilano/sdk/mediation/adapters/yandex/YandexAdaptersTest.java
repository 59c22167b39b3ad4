/*
 * Runs the Yandex native, banner and interstitial adapters under Robolectric as the host would,
 * with one HostEvents object as their listener, and checks the event strings it records, in order.
 * Each test hands an adapter to host and calls loadCustomNetworkAd with server extras such as
 * unit_id, unit_type, size and payload. It then checks both the recorded events and the Yandex SDK
 * objects that the adapter built. Banner release is posted to the main looper, so a test must idle
 * that looper before it can see the view let go.
 */
package com.brilano.sdk.mediation.adapters.yandex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;
import com.brilano.sdk.mediation.adapters.HostEvents;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YandexAdaptersTest {
    /**
     * One empty map, shared by every test, for extras that carry nothing.
     */
    private static final Map<String, Object> NO_EXTRA = Map.of();

    private Activity activity;
    /**
     * JUnit builds a new test object for each test, so each test gets its own HostEvents and its
     * events never carry over.
     */
    private final HostEvents host = new HostEvents();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so a view later set as its
        // content is attached to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void nativeAdReachesTheHostWithWhatItWasRequestedWith() {
        YandexAdapter adapter = host.handTo(new YandexAdapter());
        // unit_type "1" asks for a native ad. payload is the bid that the request must carry, and
        // preferable_width comes in through the local extras.
        adapter.loadCustomNetworkAd(activity, Map.of("unit_id", "native-1", "unit_type", "1", "payload", "bid-n"),
                Map.of("preferable_width", "320"));

        assertEquals(List.of("loaded"), host.events);
        NativeAdRequestConfiguration request = ((NativeAd) host.loadedAds[0]).getRequestConfiguration();
        assertEquals("native-1", request.getAdUnitId());
        assertEquals("bid-n", request.getBiddingData());
        // The local key preferable_width reaches the SDK as preferable-width, and the adapter adds
        // its own network name and version to the parameters.
        assertEquals(Map.of("preferable-width", "320", "adapter_network_name", "brilano", "adapter_version", "1"),
                request.getParameters());
        assertEquals("native-1", adapter.getNetworkPlacementId());
        assertEquals("Yandex", adapter.getNetworkName());
        assertEquals(MobileAds.getLibraryVersion(), adapter.getNetworkSDKVersion());
        assertEquals(1, adapter.baseOnAdapterBridgeVersion());
    }

    @Test
    public void bannerLoadsShowsClicksAndIsReleasedOnTheMainLooper() {
        YandexBannerAdapter adapter = host.handTo(new YandexBannerAdapter());
        // The size text "300x250" must come out as a banner 300 wide and 250 high, as checked
        // below.
        adapter.loadCustomNetworkAd(activity, Map.of("unit_id", "banner-1", "size", "300x250", "payload", "bid-b"), NO_EXTRA);

        assertEquals(List.of("loaded"), host.events);
        BannerAdView view = (BannerAdView) adapter.getBannerView();
        assertEquals(300, view.getAdSize().getWidth());
        assertEquals(250, view.getAdSize().getHeight());
        assertEquals("bid-b", view.getAdRequest().getBiddingData());

        activity.setContentView(view);
        view.performClick();
        assertEquals(List.of("loaded", "show", "click"), host.events);

        // Release is posted to the main looper, not run at once, so right after this call the
        // adapter still holds its view.
        adapter.destory();
        assertNotNull(adapter.getBannerView());
        // Running the posted release drops the view from the adapter and takes it off the
        // activity's layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adapter.getBannerView());
        assertNull(view.getParent());
    }

    @Test
    public void interstitialShowsOnceHoweverManyImpressionsThenRefuses() {
        YandexInterstitialAdapter adapter = host.handTo(new YandexInterstitialAdapter());
        adapter.loadCustomNetworkAd(activity, Map.of("unit_id", "inter-1"), NO_EXTRA);
        assertTrue(adapter.isAdReady());

        adapter.show(activity);
        // The SDK may report more impressions and a click on the ad that is on screen.
        adapter.adEventListener.onAdImpression(new ImpressionData("{}"));
        adapter.adEventListener.onAdClicked();
        // A shown ad no longer counts as ready, which is why the next show is refused.
        assertFalse(adapter.isAdReady());
        adapter.show(activity);

        // The one show gives show and close, and the extra impression adds nothing. The refusal
        // has an empty error code, unlike the load errors below, which carry the SDK's code.
        assertEquals(List.of("loaded", "show", "close", "click",
                "video error : the ad has been shown already"), host.events);
    }

    @Test
    public void eachFormatBidsWithItsOwnTokenConsentReachesTheSdkAndNativeIsTheOtherFormat() {
        ATBaseAdAdapter[] adapters = {new YandexAdapter(), new YandexBannerAdapter(), new YandexInterstitialAdapter()};
        for (ATBaseAdAdapter adapter : adapters) {
            // host is the bid listener here, and every token it receives is recorded under "bid
            // token ".
            adapter.getBidRequestInfo(activity, Map.of("unit_id", "bid-1"), NO_EXTRA, host);
        }
        // Three distinct tokens show that native, banner and interstitial each ask for a token of
        // their own format.
        assertEquals(3, host.events.stream().filter(e -> e.startsWith("bid token ")).distinct().count());

        assertTrue(adapters[1].setUserDataConsent(activity, true, false));
        assertTrue(MobileAds.getUserConsent());
        // Consent is global SDK state: whichever adapter sets it last wins, so false here
        // overrides the earlier true.
        assertTrue(adapters[2].setUserDataConsent(activity, false, false));
        assertFalse(MobileAds.getUserConsent());

        // Banner and interstitial map format 0 to YandexAdapter, the native adapter.
        assertEquals(Map.of(0, YandexAdapter.class), adapters[1].getFormatAdapterMap());
        assertEquals(Map.of(0, YandexAdapter.class), adapters[2].getFormatAdapterMap());
    }

    @Test
    public void emptyUnitIdOrNoServerMapIsRefusedAndTheSdkCodeOfABlankOneIsPassedOn() {
        YandexAdapter nativeAdapter = host.handTo(new YandexAdapter());
        YandexBannerAdapter banner = host.handTo(new YandexBannerAdapter());
        YandexInterstitialAdapter interstitial = host.handTo(new YandexInterstitialAdapter());

        nativeAdapter.loadCustomNetworkAd(activity, NO_EXTRA, NO_EXTRA);
        banner.loadCustomNetworkAd(activity, null, NO_EXTRA);
        interstitial.loadCustomNetworkAd(activity, null, NO_EXTRA);
        // A null map and an empty map are refused alike, each with its adapter's own message, and
        // the SDK is never reached.
        interstitial.loadCustomNetworkAd(activity, NO_EXTRA, NO_EXTRA);
        for (ATBaseAdAdapter adapter : new ATBaseAdAdapter[]{nativeAdapter, banner, interstitial}) {
            // A blank unit id gets past the adapters' empty check, so the SDK's invalid-request
            // error is the one passed on.
            adapter.loadCustomNetworkAd(activity, Map.of("unit_id", " "), NO_EXTRA);
        }

        String blank = "load error " + MobileAds.ERROR_INVALID_REQUEST + ": ad unit id is blank";
        assertEquals(List.of("load error : unitId is empty", "load error :  adunitid is empty",
                "load error : adUnitId is empty", "load error : adUnitId is empty", blank, blank, blank), host.events);
    }
}
