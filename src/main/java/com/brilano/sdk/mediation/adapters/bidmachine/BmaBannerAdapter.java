/*
 * Bridges one BidMachine banner slot into the mediation layer's banner adapter contract.
 * loadCustomNetworkAd checks the unit id and context, then waits for the shared BmaInitManager to
 * initialize the SDK. After that, loadBanner builds a BannerView and sends a BannerRequest with
 * the chosen size and any bid payload. Load failures go to mLoadListener, while impressions and
 * clicks go to mImpressionEventListener. The bannerView, placementId and adReady fields carry
 * state from a load through to getBannerView, isAdReady and destory, which releases the view.
 */
package com.brilano.sdk.mediation.adapters.bidmachine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.brilano.sdk.banner.unitgroup.api.CustomBannerAdapter;
import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;

import io.bidmachine.IAd;
import io.bidmachine.banner.BannerListener;
import io.bidmachine.banner.BannerRequest;
import io.bidmachine.banner.BannerSize;
import io.bidmachine.banner.BannerView;
import io.bidmachine.utils.BMError;

import java.util.Map;

public class BmaBannerAdapter extends CustomBannerAdapter {
    public final static String TAG = BmaBannerAdapter.class.getSimpleName();

    /**
     * Created anew each time SDK init succeeds and handed out by getBannerView. It is null before
     * any load and after destory.
     */
    private BannerView bannerView;
    private String placementId;
    /**
     * Cleared at the start of every load, on expiry and on destroy; isAdReady reports ready only
     * while it is true.
     */
    private boolean adReady;

    @Override
    public View getBannerView() {
        // Returns null until loadBanner has run, and again after destory.
        return bannerView;
    }

    @Override
    public void loadCustomNetworkAd(final Context context,
                                    final Map<String, Object> serverExtra,
                                    Map<String, Object> localExtra) {
        // Stored before validation, so getNetworkPlacementId reports whatever id was supplied even
        // when the load is rejected.
        placementId = ATInitMediation.getStringFromMap(serverExtra,"unit_id");
        // A missing or empty unit id, or a null context, ends the load with error code "" and no
        // SDK init at all.
        if (TextUtils.isEmpty(placementId) || context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "bidmachine: unit_id or context is empty");
            }
            return;
        }

        // The application context outlives any Activity passed in, so the BannerView built from it
        // does not keep that Activity alive.
        final Context applicationContext = context.getApplicationContext();
        // Loading starts only from onSuccess; an init failure forwards the init message as the
        // load error.
        BmaInitManager.getInstance().initSDK(applicationContext, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // serverExtra is passed as loadBanner's localExtra, so both the banner size and
                // the bid payload are read from the server extras.
                loadBanner(applicationContext, serverExtra);
            }

            @Override
            public void onFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }
        });

    }

    @Override
    public void destory() {
        if (this.bannerView != null) {
            bannerView.setListener(null);
            this.bannerView.destroy();
            this.bannerView = null;
        }
        adReady = false;
    }

    @Override
    public String getNetworkName() {
        // Name and versions come from the shared BmaInitManager, so all three adapters report the
        // same values.
        return BmaInitManager.getInstance().getNetworkName();
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return  BmaInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public String getNetworkSDKVersion() {
        return BmaInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkPlacementId(){
        return placementId;
    }

    @Override
    public boolean isAdReady() {
        // Ready needs a view, the SDK's own canShow answer and the adReady flag; onAdExpired
        // clears the flag.
        return bannerView != null && bannerView.canShow() && adReady;
    }


    private void loadBanner(Context context, Map<String, Object> localExtra) {
        try {
            //每次调用需要重置
            adReady = false;

            // Size text maps to an SDK size with "320x50" passed as the fallback. For example,
            // "300x250" selects Size_300x250, while an unlisted "468x60" falls through the default
            // case to Size_320x50.
            String size = ATInitMediation.getStringFromMap(localExtra,"size", "320x50");

            BannerSize bannerSize;
            switch (size) {
                case "728x90":
                    bannerSize = BannerSize.Size_728x90;
                    break;
                case "300x250":
                    bannerSize = BannerSize.Size_300x250;
                    break;
                case "320x50":
                default:
                    bannerSize = BannerSize.Size_320x50;
                    break;
            }

            // A new view replaces any earlier one without destroying it. The listener is attached
            // before load so no callback from this request is missed.
            bannerView = new BannerView(context);
            bannerView.setListener(new BannerListener() {
                @Override
                public void onAdLoaded(@NonNull IAd iAd) {

                }

                @Override
                public void onAdLoaded(@NonNull BannerView bannerView) {
                    adReady = true;
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed(@NonNull BannerView bannerView,
                                           @NonNull BMError bmError) {

                    if (mLoadListener != null) {
                        // Forwards the SDK's numeric error code as text, together with its
                        // message.
                        mLoadListener.onAdLoadError(String.valueOf(bmError.getCode()), bmError.getMessage());
                    }

                }

                @Override
                public void onAdShowFailed(@NonNull BannerView bannerView,
                                           @NonNull BMError bmError) {

                }

                @Override
                public void onAdImpression(@NonNull BannerView bannerView) {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdShow();
                    }
                }

                @Override
                public void onAdClicked(@NonNull BannerView bannerView) {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdClicked();
                    }
                }

                @Override
                public void onAdExpired(@NonNull BannerView bannerView) {
                    // Expiry only clears the flag; the view itself is kept until destory.
                    adReady = false;
                }
            });
            BannerRequest.Builder builder = new BannerRequest.Builder().setPlacementId(placementId);
            builder.setSize(bannerSize);
            String bidPayload = BmaInitManager.getInstance().getBidPayload(localExtra);
            // The payload is set only when it is non-empty; otherwise the request carries just the
            // placement and size.
            if (!TextUtils.isEmpty(bidPayload)) {
                builder.setBidPayload(bidPayload);
            }
            BannerRequest bannerRequest = builder.build();
            bannerView.load(bannerRequest);
        } catch (Exception e) {
            // Any exception while building or loading is reported as a load error, with the
            // exception message appended to a fixed prefix.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "bidmachine startLoadAd exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void getBidRequestInfo(Context context,
                                  Map<String, Object> serverExtra,
                                  Map<String, Object> localExtra,
                                  ATBidRequestInfoListener listener) {
        // Delegates to the shared manager with the constant 2, where the interstitial adapter
        // passes 3 and the rewarded adapter passes 1.
        BmaInitManager.getInstance().getBidRequestInfo(context, serverExtra, 2, listener);
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean result, boolean isEUTraffic) {
        // Consent handling is shared by all adapters, and the manager's result is returned
        // unchanged.
        return BmaInitManager.getInstance().setUserDataConsent(context, result, isEUTraffic);
    }
}
