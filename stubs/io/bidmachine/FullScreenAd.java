/*
 * Stand-in for the BidMachine ads SDK (an ad service): the load, expiry and show rules shared by
 * the interstitial and the rewarded ad. A loaded ad shows once; a show plays it through at once.
 */
package io.bidmachine;

import android.os.SystemClock;

import io.bidmachine.utils.BMError;

public abstract class FullScreenAd<RequestT extends AdRequest> implements IAd {
    private static final long EXPIRY_MS = 60 * 60 * 1000L;

    private RequestT request;
    private long loadedAt;
    private boolean shown;

    public void load(RequestT request) {
        BMError error = BidMachine.loadError(request.getPlacementId());
        if (error != null) {
            notifyLoadFailed(error);
            return;
        }
        this.request = request;
        loadedAt = SystemClock.elapsedRealtime();
        shown = false;
        notifyLoaded();
    }

    @Override
    public boolean canShow() {
        return request != null && !shown;
    }

    public boolean isExpired() {
        return request != null && SystemClock.elapsedRealtime() - loadedAt > EXPIRY_MS;
    }

    public void show() {
        if (!canShow()) {
            notifyShowFailed(new BMError(BidMachine.ERROR_SHOW, "no loaded ad to show"));
            return;
        }
        shown = true;
        play();
    }

    @Override
    public void destroy() {
        request = null;
    }

    protected abstract void notifyLoaded();

    protected abstract void notifyLoadFailed(BMError error);

    protected abstract void notifyShowFailed(BMError error);

    /** Reports the whole show, from the impression to the close. */
    protected abstract void play();
}
