/*
 * Stand-in for the BidMachine ads SDK (an ad service): the banner sizes.
 */
package io.bidmachine.banner;

public enum BannerSize {
    Size_320x50,
    Size_300x250,
    Size_728x90
}
