/*
 * Stand-in for the Brilano mediation SDK (the host): its debug switch for network logging.
 */
package com.brilano.sdk.core.api;

public class ATSDK {
    private static volatile boolean networkLogDebug;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }
}
