/*
 * Stand-in for the Brilano mediation SDK (the host): hears a shown interstitial's events.
 */
package com.brilano.sdk.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdVideoStart();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdVideoError(String errorCode, String errorMsg);
}
