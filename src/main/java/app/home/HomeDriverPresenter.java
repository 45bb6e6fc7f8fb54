/*
 * Loads the driver's home-page data over the network and pushes it into the attached
 * SideBarFragment: name, phone and edit link, medals, tools and banners. A loading indicator is
 * shown while a request is in flight. Every callback hides the indicator before doing anything
 * else. Valid driver data is cached through DriverInfoCache, and a failed, invalid or error
 * response falls back to the cached copy. The handle from the home-data request is kept in request
 * so that onStart can cancel a load still outstanding from an earlier visit.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LoadingHelper;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.business.api.UserManager;
import com.didi.sdk.business.core.home.api.HomeApiRequest;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;
import com.didi.sdk.business.core.home.util.HomeAdTrackHelper;
import com.didi.sdk.business.core.home.util.HomeTracker;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDriverPresenter extends PresenterGroup<SideBarFragment> {

    /**
     * Handle returned by loadDInfo and handed to NetRequestManager.cancel; it stays null until
     * loadHomeData first runs and is overwritten by each later load.
     */
    public Object request;

    public HomeDriverPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public void cancelRequest() {
        NetRequestManager.getInstance().cancel(request);
    }

    /**
     * Does nothing unless the view is attached to its host and the list is non-null.
     */
    public final void showItems(final List<HomeDInfoResponse.BannerInfo> items) {
        if (view != null
                && view.isAdded()
                && !view.isDetached()
                && items != null) {

            // Each item reports a show event with its logData, the current city and user IDs, and
            // then its impression tracks, before the whole list goes to the view.
            for (HomeDInfoResponse.Item item : items){
                HomeTracker.trackMktResourceShow(item.logData,
                        "", ConfigCenter2.getInstance().getCityId(),
                        UserManager.getInstance().getUserId());
                HomeAdTrackHelper.track(item.impTracks);
            }
            view.updateBanners(items);
        }
    }

    /**
     * Cancels any home-data request left over from a previous loadHomeData call each time the
     * presenter starts.
     */
    @Override public void onStart() {
        super.onStart();
        cancelRequest();
    }

    public final void showDriverInfo(HomeDInfoResponse.Data data) {
        // Valid data refreshes the cache, while null or invalid data is replaced by the cached
        // copy, so a failed load still shows the last known driver info; if the cache is empty
        // too, the view is left unchanged.
        if (data != null && data.isValid()) {
            DriverInfoCache.getInstance().saveInfo(data);
        } else {
            data = DriverInfoCache.getInstance().getInfo();
        }

        if (view != null
                && view.isAdded()
                && !view.isDetached()
                && data != null) {
            view.updateDriverInfo(data.mDriverInfo.mName, data.mDriverInfo.mModifyDriverInfoUrl,
                    data.mDriverInfo.mDriverPhone);
            view.updateMedals(data.mDriverInfo.mDriverMedals, data.mDriverInfo.mDriverMedalsUrl);
            view.updateTools(data.mTools);
        }
    }

    public void loadHomeData() {

        // The context is cast to Activity here and in every callback, so this presenter must be
        // created with an Activity context.
        LoadingHelper.getInstance()
                .showLoading((Activity) context, false);

        request = HomeApiRequest.INSTANCE.loadDInfo(new NetRequestCallback<HomeDInfoResponse>() {
            @Override
            public void onReceiveResponse(String s, HomeDInfoResponse response) {
                LoadingHelper.getInstance()
                        .hideLoading((Activity) context);
                // Only errno 0 counts as success; any other errno takes the cached-info fallback.
                if (response != null && response.errno == 0) {
                    showDriverInfo(response.data);
                    // Banners are updated only when the response carries bannerInfo; otherwise the
                    // previous banners stay on screen.
                    if (response.data != null && response.data.bannerInfo != null) {
                        showItems(response.data.bannerInfo.items);
                    }
                } else {
                    showDriverInfo(null);
                }
            }

            @Override
            public void onReceiveError(String s, BaseNetResponse baseNetResponse) {
                LoadingHelper.getInstance()
                        .hideLoading((Activity) context);
                // On a network error the cached info is shown, and errmsg is toasted only when an
                // error response object is supplied.
                showDriverInfo(null);
                if (baseNetResponse != null) {
                    ToastHelper.getInstance()
                            .showToast(baseNetResponse.errmsg);
                }
            }
        });
    }


    public void onToolClicked(final HomeDInfoResponse.Tool tool) {
        LoadingHelper.getInstance()
                .showLoading((Activity) context, false);
        Map<String,String> params = new HashMap<>();
        // The remark is always sent, but extra_info only when it is non-empty; for example, an
        // extraInfo of "" sends a map holding remark alone.
        params.put("remark",tool.utilClickLittleRedDot);
        String extra_info = tool.extraInfo;
        if(extra_info != null && !extra_info.isEmpty()){
            params.put("extra_info",tool.extraInfo);
        }
        // The reply carries no data this presenter uses, so both outcomes only hide the loading
        // indicator.
        HomeApiRequest.INSTANCE.setOnboardingForJava(params, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(@Nullable String s, BaseNetResponse baseNetResponse) {
                LoadingHelper.getInstance()
                        .hideLoading((Activity) context);
            }

            @Override
            public void onReceiveError(@Nullable String s, BaseNetResponse baseNetResponse) {
                LoadingHelper.getInstance()
                        .hideLoading((Activity) context);
            }
        });
    }
}
