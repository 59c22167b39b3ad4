package com.brilano.sdk.mediation.adapters.bidmachine;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brilano.sdk.mediation.adapters.HostEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Needs a JVM in which BidMachine was never initialized, as surefire gives each test class. */
@RunWith(RobolectricTestRunner.class)
public class BmaInitManagerTest {

    @Test
    public void aFailedInitReachesTheLoadAndTheBidAndALaterCallTriesAgain() {
        Context context = RuntimeEnvironment.getApplication();
        HostEvents host = new HostEvents();
        BmaInterstitialAdapter adapter = host.handTo(new BmaInterstitialAdapter());

        // Refused before any init: had it initialized with this source id, the next load would pass.
        adapter.loadCustomNetworkAd(context, Map.of("source_id", "source-1"), Map.of());
        adapter.loadCustomNetworkAd(context, Map.of("unit_id", "inter-1"), Map.of());
        adapter.getBidRequestInfo(context, Map.of(), Map.of(), host);
        adapter.loadCustomNetworkAd(context, Map.of("unit_id", "inter-1", "source_id", "source-1"), Map.of());

        assertEquals(List.of("load error : bidmachine: unit_id or context is empty",
                "load error : BidMachine source id is empty",
                "bid failed: BidMachine source id is empty",
                "loaded"), host.events);
    }
}
