/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): a banner view. Once loaded it reports an
 * impression each time it is attached to a window, and a click when it is clicked.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * Here loadAd calls the listener at once on the caller's thread, and no creative is fetched or
 * drawn, so the view stays empty; the real SDK loads over the network and answers later.
 */
public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdSize adSize;
    private BannerAdEventListener listener;
    private AdRequest adRequest;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public BannerAdSize getAdSize() {
        return adSize;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequestError error = MobileAds.loadError(adUnitId);
        if (error == null) {
            this.adRequest = adRequest;
        }
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(error);
        }
    }

    public void destroy() {
        listener = null;
        adRequest = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adRequest != null && listener != null) {
            listener.onImpression(new ImpressionData("{\"ad_unit_id\":\"" + adUnitId + "\"}"));
        }
    }

    @Override
    public boolean performClick() {
        if (adRequest != null && listener != null) {
            listener.onAdClicked();
        }
        return super.performClick();
    }
}
