/*
 * Stand-in for the Brilano mediation SDK (the host): hears a shown banner's events.
 */
package com.brilano.sdk.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClicked();
}
