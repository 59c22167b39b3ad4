/*
 * What IronsourceInitManager calls on an ad of the demand-only path, keyed by its instance id,
 * when the IronSource SDK reports that ad's load or show.
 */
package com.brilano.sdk.mediation.adapters.ironsource;

public interface IronsourceEventListener {
    void notifyLoaded();

    void notifyLoadFail(String code, String msg);

    void notifyPlayStart();

    void notifyReward();

    void notifyClick();

    void notifyClose();

    void notifyPlayFail(String code, String msg);

    void notifyPlayEnd();
}
