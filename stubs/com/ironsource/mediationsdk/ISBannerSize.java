/*
 * Stand-in for the IronSource ads SDK (an ad service): the demand-only banner sizes.
 */
package com.ironsource.mediationsdk;

public enum ISBannerSize {
    BANNER,
    LARGE,
    RECTANGLE,
    SMART
}
