/*
 * Stand-in for the BidMachine ads SDK (an ad service): what every ad object is.
 */
package io.bidmachine;

public interface IAd {
    boolean canShow();

    void destroy();
}
