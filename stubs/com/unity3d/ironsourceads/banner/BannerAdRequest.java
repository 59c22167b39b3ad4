/*
 * Stand-in for the IronSource ads SDK (an ad service): a bidding banner's request.
 */
package com.unity3d.ironsourceads.banner;

import android.content.Context;

import com.unity3d.ironsourceads.AdSize;

public class BannerAdRequest {
    private final Context context;
    private final String instanceId;
    private final String adm;
    private final AdSize size;

    private BannerAdRequest(Context context, String instanceId, String adm, AdSize size) {
        this.context = context;
        this.instanceId = instanceId;
        this.adm = adm;
        this.size = size;
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAdm() {
        return adm;
    }

    public AdSize getSize() {
        return size;
    }

    public static class Builder {
        private final BannerAdRequest request;

        public Builder(Context context, String instanceId, String adm, AdSize size) {
            request = new BannerAdRequest(context, instanceId, adm, size);
        }

        public BannerAdRequest build() {
            return request;
        }
    }
}
