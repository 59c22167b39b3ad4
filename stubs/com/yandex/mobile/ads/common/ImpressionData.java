/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): what an impression reports, as raw text.
 */
package com.yandex.mobile.ads.common;

public class ImpressionData {
    private final String rawData;

    public ImpressionData(String rawData) {
        this.rawData = rawData;
    }
}
