/*
 * Stand-in for the Yandex mobile ads SDK (an ad service): hears that init is done.
 */
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
