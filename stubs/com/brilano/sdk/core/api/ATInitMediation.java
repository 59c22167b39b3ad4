/*
 * Stand-in for the Brilano mediation SDK (the host, not to be had here): the base of the
 * adapters' init managers, with the helpers that read the server and local extras.
 */
package com.brilano.sdk.core.api;

import java.util.Map;

public abstract class ATInitMediation {

    /** The value under key as text, or "" when the map or the value is absent. */
    public static String getStringFromMap(Map<String, Object> map, String key) {
        return getStringFromMap(map, key, "");
    }

    public static String getStringFromMap(Map<String, Object> map, String key, String defaultValue) {
        Object value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value.toString();
    }

    /** The value under key as a whole number, or defaultValue when it is absent or not a number. */
    public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
        try {
            return Integer.parseInt(getStringFromMap(map, key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
