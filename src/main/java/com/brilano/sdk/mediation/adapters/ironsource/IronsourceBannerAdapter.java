/*
 * Loads IronSource banners for the mediation layer in one of two modes, chosen by whether the
 * server config carries a non-empty payload: a bidding mode built on BannerAdLoader, or a
 * demand-only mode built on IronSource's demand-only banner layout, which needs an Activity. Both
 * modes start only after IronsourceInitManager's shared SDK init reports success. The manager also
 * keeps a per-instance "loading or showing" marker, shared across adapter objects, so one instance
 * id can't be loaded twice at once. getBannerView hands out the view for the active mode, and in
 * demand-only mode it flags the banner as shown so destory later releases it and clears the
 * marker.
 */
package com.brilano.sdk.mediation.adapters.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.brilano.sdk.banner.unitgroup.api.CustomBannerAdapter;
import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.ATSDK;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.unity3d.ironsourceads.AdSize;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener;
import com.unity3d.ironsourceads.banner.BannerAdRequest;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.banner.BannerAdViewListener;
import com.unity3d.mediation.LevelPlay;

import java.util.Map;

public class IronsourceBannerAdapter extends CustomBannerAdapter {
    private final String tag = getClass().getSimpleName();
    /**
     * Created in the init callback only when payload is empty; getBannerView returns it in that
     * mode.
     */
    ISDemandOnlyBannerLayout demandOnlyBanner;
    /**
     * Returned by getBannerView when payload is non-empty.
     */
    BannerAdView bannerAdView;
    /**
     * Set only by getBannerView in demand-only mode, so destory releases the network banner and
     * clears the marker only for a banner that was handed out.
     */
    protected boolean demandOnlyShown = false;
    /**
     * Taken from server config on load or bid request; it is the network instance, the key for the
     * manager's marker and the reported placement id. It starts empty so it is not null before
     * either call.
     */
    String instanceId = "";
    /**
     * A non-empty value selects the bidding path in both loadCustomNetworkAd and getBannerView;
     * empty or null selects demand-only.
     */
    String payload;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appkey = ATInitMediation.getStringFromMap(serverExtra, "app_key");
        instanceId = ATInitMediation.getStringFromMap(serverExtra, "instance_id");
        payload = ATInitMediation.getStringFromMap(serverExtra, "payload");
        // Both keys are needed by either path; returning here happens before init, so no marker is
        // set.
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(instanceId)) {
            notifyATLoadFail("", "Ironsource app_key or instance_id is empty.");
            return;
        }

        // The marker lives in the singleton manager, so a second adapter asking for an instance id
        // that is still loading or on screen is rejected here.
        boolean isBannerLoading = IronsourceInitManager.getInstance().isLoadingOrShowingBanner(instanceId);
        if (isBannerLoading) {
            notifyATLoadFail("", "Ironsource banner(" + instanceId + ") has been load.");
            return;
        }

        if (ATSDK.isNetworkLogDebug()) {
            LevelPlay.validateIntegration(context);
        }

        if (!TextUtils.isEmpty(mUserId)) {
            LevelPlay.setDynamicUserId(mUserId);
        }

        // Everything after this runs in the init callback, which reads payload and instanceId from
        // the fields set above.
        IronsourceInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    if (!TextUtils.isEmpty(payload)) {
                        // Size strings map as "320x90" to large, "300x250" to medium rectangle and
                        // "728x90" to leaderboard; any other value, including "320x50", keeps the
                        // banner() default.
                        String bannerSize = ATInitMediation.getStringFromMap(serverExtra, "size");
                        AdSize adSize = AdSize.banner();
                        switch (bannerSize) {
                            case "320x50":
                                adSize = AdSize.banner();
                                break;
                            case "320x90":
                                adSize = AdSize.large();
                                break;
                            case "300x250":
                                adSize = AdSize.mediumRectangle();
                                break;
                            case "728x90":
                                adSize = AdSize.leaderboard();
                                break;
                        }

                        BannerAdRequest adRequest =
                                new BannerAdRequest.Builder(context, instanceId, payload, adSize).build();

                        BannerAdLoader.loadAd(adRequest, new BannerAdLoaderListener() {
                            @Override
                            public void onBannerAdLoaded(BannerAdView bannerAd) {
                                bannerAdView = bannerAd;
                                bannerAd.setBannerViewListener(new BannerAdViewListener() {
                                    @Override
                                    public void onBannerAdShown(BannerAdView view) {
                                        if (mImpressionEventListener != null) {
                                            mImpressionEventListener.onBannerAdShow();
                                        }
                                    }

                                    @Override
                                    public void onBannerAdClicked(BannerAdView view) {
                                        if (mImpressionEventListener != null) {
                                            mImpressionEventListener.onBannerAdClicked();
                                        }
                                    }
                                });
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded();
                                }
                            }

                            @Override
                            public void onBannerAdLoadFailed(IronSourceError error) {
                                // Clearing the marker before reporting lets the same instance id
                                // be loaded again after a failure.
                                IronsourceInitManager.getInstance().removeLoadingOrShowingBanner(instanceId);

                                notifyATLoadFail(error.getErrorCode() + "", error.getErrorMessage());
                            }
                        });
                    } else {
                        // The demand-only API takes an Activity, so any other Context ends in a
                        // load failure.
                        if (context instanceof Activity) {
                            String bannerSize = ATInitMediation.getStringFromMap(serverExtra, "size");
                            ISBannerSize size = ISBannerSize.BANNER;
                            // Same mapping as the bidding path except that "smart" replaces
                            // "728x90"; for example "728x90" here falls through to BANNER.
                            switch (bannerSize) {
                                case "320x50":
                                    size = ISBannerSize.BANNER;
                                    break;
                                case "320x90":
                                    size = ISBannerSize.LARGE;
                                    break;
                                case "300x250":
                                    size = ISBannerSize.RECTANGLE;
                                    break;
                                case "smart":
                                    size = ISBannerSize.SMART;
                                    break;
                            }

                            demandOnlyBanner = IronSource.createBannerForDemandOnly((Activity) context, size);
                            // The listener is attached before loadISDemandOnlyBanner below, so
                            // load callbacks find it in place.
                            demandOnlyBanner.setBannerDemandOnlyListener(new ISDemandOnlyBannerListener() {
                                @Override
                                public void onBannerAdLoaded(String adInstanceId) {
                                    if (mLoadListener != null) {
                                        mLoadListener.onAdCacheLoaded();
                                    }
                                }

                                @Override
                                public void onBannerAdLoadFailed(String adInstanceId, IronSourceError error) {
                                    // Clears the marker set just before the load, so the instance
                                    // can be retried.
                                    IronsourceInitManager.getInstance().removeLoadingOrShowingBanner(instanceId);

                                    notifyATLoadFail(error.getErrorCode() + "", error.getErrorMessage());
                                }

                                @Override
                                public void onBannerAdShown(String adInstanceId) {
                                    // Show and click events reach the mediation layer only once an
                                    // impression listener has been attached.
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdShow();
                                    }
                                }

                                @Override
                                public void onBannerAdClicked(String adInstanceId) {
                                    if (mImpressionEventListener != null) {
                                        mImpressionEventListener.onBannerAdClicked();
                                    }
                                }

                                @Override
                                public void onBannerAdLeftApplication(String adInstanceId) {

                                }
                            });
                            // The marker is set only on this path, right before the load, and is
                            // removed on load failure or in destory.
                            IronsourceInitManager.getInstance().putLoadingOrShowingBanner(instanceId);
                            IronSource.loadISDemandOnlyBanner((Activity) context, demandOnlyBanner, instanceId);
                        } else {
                            notifyATLoadFail("", "Ironsource activity must be activity.");
                        }
                    }
                } catch (Throwable e) {
                    // Any exception from size parsing, banner creation or loading is reported as a
                    // load failure with its message.
                    notifyATLoadFail("", e.getMessage());
                }

            }

            @Override
            public void onFail(String error) {
                // Init failure ends the load with the manager's error text and no error code.
                notifyATLoadFail("", error);
            }
        });
    }

    @Override
    public void destory() {
        // Only a demand-only banner that getBannerView handed out is destroyed by instance id.
        if (demandOnlyShown) {
            IronsourceInitManager.getInstance().removeLoadingOrShowingBanner(instanceId);
            IronSource.destroyISDemandOnlyBanner(instanceId);
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return instanceId;
    }

    @Override
    public View getBannerView() {
        // Selects the view by the same payload test used when loading.
        if (!TextUtils.isEmpty(payload)) {
            return bannerAdView;
        } else {
            demandOnlyShown = true;
            return demandOnlyBanner;
        }
    }

    @Override
    public String getNetworkSDKVersion() {
        return IronsourceInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return IronsourceInitManager.getInstance().getNetworkName();
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return IronsourceInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public void getBidRequestInfo(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBidRequestInfoListener callback) {
        // Stores the instance id so getNetworkPlacementId reports it before any load; building the
        // bid info is left to the manager, called with the fixed argument 2.
        instanceId = ATInitMediation.getStringFromMap(serverExtra, "instance_id");
        IronsourceInitManager.getInstance().getBidRequestInfo(context, serverExtra, callback, 2);
    }
}
