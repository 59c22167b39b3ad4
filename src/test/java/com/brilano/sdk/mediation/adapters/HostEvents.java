package com.brilano.sdk.mediation.adapters;

import com.brilano.sdk.banner.unitgroup.api.CustomBannerAdapter;
import com.brilano.sdk.banner.unitgroup.api.CustomBannerEventListener;
import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATCustomLoadListener;
import com.brilano.sdk.core.api.bridge.ATBaseAdAdapter;
import com.brilano.sdk.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.brilano.sdk.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.brilano.sdk.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.brilano.sdk.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import java.util.ArrayList;
import java.util.List;

/** Plays the host's listeners: keeps each callback as one line, and prints it when given a label. */
public class HostEvents implements ATCustomLoadListener, ATBidRequestInfoListener, CustomBannerEventListener,
        CustomInterstitialEventListener, CustomRewardedVideoEventListener {
    /**
     * In arrival order. One instance may be handed to several adapters, and then their events
     * interleave in this one list.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Replaced on each load, so only the objects of the latest load are kept; null until the first
     * load.
     */
    public Object[] loadedAds;
    private final String label;

    /**
     * No label means nothing is printed, which keeps the unit tests quiet.
     */
    public HostEvents() {
        this(null);
    }

    public HostEvents(String label) {
        this.label = label;
    }

    /** Hands these listeners to the adapter, as the host does before it loads. */
    public <A extends ATBaseAdAdapter> A handTo(A adapter) {
        // The load listener is set on every adapter, and then exactly one of the impression
        // listener fields, chosen by format. An adapter of none of the three types gets only the
        // load listener.
        adapter.mLoadListener = this;
        if (adapter instanceof CustomBannerAdapter) {
            ((CustomBannerAdapter) adapter).mImpressionEventListener = this;
        } else if (adapter instanceof CustomInterstitialAdapter) {
            ((CustomInterstitialAdapter) adapter).mImpressListener = this;
        } else if (adapter instanceof CustomRewardVideoAdapter) {
            ((CustomRewardVideoAdapter) adapter).mImpressionListener = this;
        }
        // The adapter comes back with its own static type, so a call can be chained, as in
        // host.handTo(new BmaBannerAdapter()).loadCustomNetworkAd(...).
        return adapter;
    }

    /**
     * Every callback goes through here, so the recorded list and the printed lines stay the same.
     */
    private void add(String event) {
        events.add(event);
        if (label != null) {
            System.out.println(label + ": " + event);
        }
    }

    /**
     * Varargs arrive as an array; keeping it lets a test inspect what the adapter passed.
     */
    @Override
    public void onAdCacheLoaded(Object... ads) {
        loadedAds = ads;
        add("loaded");
    }

    /**
     * With an empty code the text reads "load error : msg"; for example code "" and msg "x" gives
     * "load error : x", the form the tests expect for the adapters' own checks.
     */
    @Override
    public void onAdLoadError(String errorCode, String errorMsg) {
        add("load error " + errorCode + ": " + errorMsg);
    }

    @Override
    public void onSuccess(String bidToken) {
        add("bid token " + bidToken);
    }

    @Override
    public void onFailed(String errorMsg) {
        add("bid failed: " + errorMsg);
    }

    @Override
    public void onBannerAdShow() {
        add("show");
    }

    @Override
    public void onBannerAdClicked() {
        add("click");
    }

    /**
     * Banner, interstitial and rewarded all record "show", "click" and "close" with the same
     * words, so a test tells formats apart only by the adapter it drove.
     */
    @Override
    public void onInterstitialAdShow() {
        add("show");
    }

    @Override
    public void onInterstitialAdVideoStart() {
        add("video start");
    }

    @Override
    public void onInterstitialAdClicked() {
        add("click");
    }

    @Override
    public void onInterstitialAdClose() {
        add("close");
    }

    @Override
    public void onInterstitialAdVideoError(String errorCode, String errorMsg) {
        add("video error " + errorCode + ": " + errorMsg);
    }

    @Override
    public void onRewardedVideoAdPlayStart() {
        add("play start");
    }

    @Override
    public void onRewardedVideoAdPlayClicked() {
        add("click");
    }

    @Override
    public void onRewardedVideoAdPlayEnd() {
        add("play end");
    }

    @Override
    public void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg) {
        add("play failed " + errorCode + ": " + errorMsg);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        add("close");
    }

    @Override
    public void onReward() {
        add("reward");
    }
}
