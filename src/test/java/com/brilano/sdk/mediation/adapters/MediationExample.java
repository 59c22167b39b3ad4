/*
 * Drives each of the eight adapters through load, show or attach, bid and destroy, with example
 * server extras and no assertions, so the printed callbacks can be read. Each adapter gets its own
 * labelled HostEvents, and every line it prints carries that label. drive runs the same steps in
 * the same order for every format, and the format only changes how the ad is shown.
 */
package com.brilano.sdk.mediation.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brilano.sdk.banner.unitgroup.api.CustomBannerAdapter;
import com.brilano.sdk.core.api.ATSDK;
import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;
import com.brilano.sdk.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.brilano.sdk.mediation.adapters.bidmachine.BmaBannerAdapter;
import com.brilano.sdk.mediation.adapters.bidmachine.BmaInterstitialAdapter;
import com.brilano.sdk.mediation.adapters.bidmachine.BmaRewardAdapter;
import com.brilano.sdk.mediation.adapters.ironsource.IronsourceBannerAdapter;
import com.brilano.sdk.mediation.adapters.ironsource.IronsourceInterstitialAdapter;
import com.brilano.sdk.mediation.adapters.yandex.YandexAdapter;
import com.brilano.sdk.mediation.adapters.yandex.YandexBannerAdapter;
import com.brilano.sdk.mediation.adapters.yandex.YandexInterstitialAdapter;
import com.brilano.sdk.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Plays the host's part for each of the eight adapters, printing every callback it gets. Run it
 * with: mvn -q test -Dtest=MediationExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
    private Activity activity;

    @Test
    public void run() {
        // setup() runs the activity up to resumed, so it can take a content view and be passed to
        // show.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ATSDK.setNetworkLogDebug(true);
        // One map serves all three BidMachine adapters. The unit tests show that unit_id becomes
        // the placement id, size picks the banner size and payload reaches the banner request.
        // Map.of is immutable and rejects null values.
        Map<String, Object> bidMachine = Map.of("source_id", "example-source", "unit_id", "example-unit",
                "size", "300x250", "payload", "example-bid");
        drive("BidMachine banner", new BmaBannerAdapter(), bidMachine);
        drive("BidMachine interstitial", new BmaInterstitialAdapter(), bidMachine);
        drive("BidMachine rewarded video", new BmaRewardAdapter(), bidMachine);
        // This map has no payload, so the interstitial takes the demand-only path. The banner gets
        // its own map with a payload, so it takes the bidding path.
        Map<String, Object> ironSource = Map.of("app_key", "example-key", "instance_id", "example-instance");
        drive("IronSource banner (bidding)", new IronsourceBannerAdapter(),
                Map.of("app_key", "example-key", "instance_id", "example-banner", "payload", "example-adm"));
        drive("IronSource interstitial (demand-only)", new IronsourceInterstitialAdapter(), ironSource);
        // The Yandex map has no key for init, since YandexInitManager initializes without one. Its
        // size of 320x50 equals the default used when size is missing.
        Map<String, Object> yandex = Map.of("unit_id", "example-unit", "size", "320x50", "payload", "example-bid");
        drive("Yandex native", new YandexAdapter(), yandex);
        drive("Yandex banner", new YandexBannerAdapter(), yandex);
        drive("Yandex interstitial", new YandexInterstitialAdapter(), yandex);
    }

    /**
     * Order per adapter: load, report readiness, show or attach, run posted tasks, bid, describe,
     * destroy.
     */
    private void drive(String label, ATBaseAdAdapter adapter, Map<String, Object> serverExtra) {
        HostEvents host = new HostEvents(label);
        // Listeners are handed over before the load because the tests expect the "loaded" callback
        // before loadCustomNetworkAd returns. Local extras are empty.
        host.handTo(adapter).loadCustomNetworkAd(activity, serverExtra, Map.of());
        System.out.println(label + ": ready " + adapter.isAdReady());
        if (adapter instanceof CustomBannerAdapter) {
            // For a banner, attaching its view to the activity stands in for showing it; the unit
            // tests expect "show" only after this.
            activity.setContentView(((CustomBannerAdapter) adapter).getBannerView());
        } else if (adapter instanceof CustomInterstitialAdapter) {
            ((CustomInterstitialAdapter) adapter).show(activity);
        } else if (adapter instanceof CustomRewardVideoAdapter) {
            ((CustomRewardVideoAdapter) adapter).show(activity);
        }
        // Runs the tasks posted to the main looper, so callbacks that are delayed after a show are
        // printed before the bid.
        shadowOf(Looper.getMainLooper()).idle();
        // The same host gets the bid result, so "bid token" or "bid failed" follows the show
        // events under the same label.
        adapter.getBidRequestInfo(activity, serverExtra, Map.of(), host);
        System.out.println(label + ": " + adapter.getNetworkName() + " SDK " + adapter.getNetworkSDKVersion()
                + ", placement " + adapter.getNetworkPlacementId());
        // destory is spelled as the adapter API names it.
        adapter.destory();
    }
}
