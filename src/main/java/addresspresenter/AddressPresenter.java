/*
 * Drives the address page from the POI service. Each list request gets a new sequence number, and
 * an answer is dropped unless it is the latest and the page is still attached; logout raises the
 * number to drop every pending answer. An empty query asks for recommendations and falls back to
 * local history, and a typed query asks for suggestions. Home and company are read from the
 * manager and redrawn on every list request.
 */
package addresspresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.view.IAddressView;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.CommonPoiConverter;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import address.poi.HcInfoCallback;
import address.poi.HomeAndCompany;
import address.poi.HomeCompanyInfo;
import address.poi.HomeCompanyManager;
import address.poi.HomeCompanyStorage;
import app.draritix.ParamConverter;
import app.poi.ApiClient;
import poidata.PoiDataBaseEntity;
import poidata.PoiSelectorDataManager;
import signtype.Callback2;

/**
 * Presenter of the address page: asks the POI service for recommendations (empty query) or
 * suggestions (typed query) and shows what it answers; completes picked suggestions, keeps the
 * picks as history and shows the user's home and company. Only the answer to the latest request
 * is shown.
 */
public class AddressPresenter implements IAddressPresenter {

    /**
     * Copied into every request that toRequest builds.
     */
    private final boolean isGlobalRequest;
    private final Context context;
    private final IAddressView view;
    private int hostKey;
    /**
     * Raised on each request and on logout; a callback whose captured number no longer matches is
     * stale.
     */
    private int requestSeq;
    /**
     * Whether the list on screen came from a typed search; only onPoiClicked reads it.
     */
    private boolean lastListFromSearch;

    public AddressPresenter(boolean isGlobalRequest, Context context, IAddressView view) {
        this.isGlobalRequest = isGlobalRequest;
        this.context = context;
        this.view = view;
    }

    @Override
    public void bindHost(int hostKey) {
        this.hostKey = hostKey;
    }

    @Override
    public void loadRecommend(AddressParam param) {
        request(param, "", false);
    }

    @Override
    public void search(AddressParam param, String query, boolean isShowQuery) {
        request(param, query, isShowQuery);
    }

    private PoiSelectParam toRequest(AddressParam param, String query) {
        PoiSelectParam request = ParamConverter.toPoiSelectParam(param);
        // Null is passed here for calls that are not searches, and an empty string for
        // recommendations.
        request.query = query;
        request.isGlobalRequest = isGlobalRequest;
        return request;
    }

    private void request(final AddressParam param, final String query, boolean isShowQuery) {
        // Captured by the callbacks; e.g. with requests 5 and 6 in flight, only the answer to 6 is
        // shown.
        final int seq = ++requestSeq;
        // Null and empty both count as a recommendation request.
        final boolean isRec = TextUtils.isEmpty(query);
        // Runs before the request, so home and company are redrawn on every list request; its
        // result decides how errors show.
        final boolean hasCommon = showCommonAddresses(param);
        view.showLoading();
        view.notifySearchOperationStatus(isRec ? 0 : 1);
        // Uses elapsed realtime, so the measured duration is not thrown off by changes to the wall
        // clock.
        final long start = SystemClock.elapsedRealtime();
        ApiClient.getInstance(context).getRecSug(toRequest(param, query), new Callback2<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                // Also skipped when the fragment is detached, so no view call reaches a page that
                // is gone.
                if (seq != requestSeq || view.isFragmentDetached()) {
                    return;
                }
                if (result == null || result.errno != 0) {
                    // The server's message shows when it has one, else a generic one; the first
                    // argument is true only for an answer that carries an error.
                    view.showError(true, result == null || TextUtils.isEmpty(result.errmsg)
                            ? context.getString(R.string.poi_one_address_error_message) : result.errmsg, hasCommon);
                    return;
                }
                String time = String.valueOf(SystemClock.elapsedRealtime() - start);
                if (isRec) {
                    AddressTrack.reportRecInput(param, result, time);
                } else {
                    AddressTrack.reportQueryInput(param, result, query, time);
                }
                TipsInfo tips = result.tips_info;
                view.showTips(tips);
                view.setTipsVisible(tips != null && !TextUtils.isEmpty(tips.content));
                ArrayList<RpcPoi> list = isRec ? result.rec_poi_list : result.result;
                // An empty recommendation list falls back to history; an empty search asks the
                // user to change the keyword.
                if (list == null || list.isEmpty()) {
                    if (isRec) {
                        showHistoryOr(param, hasCommon, null);
                    } else {
                        view.showSearchEmpty(context.getString(R.string.poi_one_address_error_search_change_keyword));
                    }
                    return;
                }
                // Set only when a list is shown, so a failed or empty answer keeps the old value.
                lastListFromSearch = !isRec;
                // The source flag is true for every recommendation list, and for suggestions only
                // when every item already has valid base info.
                view.showRecSugList(true, new RpcRecSug.RecSugSource(result, isRec || allComplete(list)), list);
            }

            @Override
            public void onFailure(IOException e) {
                if (seq != requestSeq || view.isFragmentDetached()) {
                    return;
                }
                // Network failures get the network message, anything else the generic one.
                String message = context.getString(NetworkErrorUtils.isNetworkError(e)
                        ? R.string.poi_one_address_error_net : R.string.poi_one_address_error_message);
                if (isRec) {
                    // Recommendations still try history first; the message shows only when there
                    // is no history.
                    showHistoryOr(param, hasCommon, message);
                } else {
                    view.showError(false, message, hasCommon);
                }
            }
        });
    }

    /** Shows the user's picks in this city as recommendations, or the error (or empty list) without any. */
    private void showHistoryOr(AddressParam param, boolean hasCommon, String message) {
        // History is read by city, address type and uid; without a user callback the uid is null.
        List<PoiDataBaseEntity> stored = PoiSelectorDataManager.getInstance()
                .queryPoiList(param.city_id, param.addressType, uid(param));
        ArrayList<RpcPoi> history = new ArrayList<>(AddressUtil.toRpcPoiList(stored));
        if (!history.isEmpty()) {
            // History counts as a recommendation list for click tracking.
            lastListFromSearch = false;
            view.showRecSugList(true, new RpcRecSug.RecSugSource(null, true), history);
        } else if (message != null) {
            view.showError(false, message, hasCommon);
        } else {
            // No history and no error: an empty list is shown with the first flag false.
            view.showRecSugList(false, new RpcRecSug.RecSugSource(null, true), history);
        }
    }

    private static boolean allComplete(List<RpcPoi> list) {
        for (RpcPoi poi : list) {
            // A null item makes the list incomplete; an empty list would count as complete, but
            // request never passes one.
            if (poi == null || !poi.isBaseInfoValid()) {
                return false;
            }
        }
        return true;
    }

    private static String uid(AddressParam param) {
        return param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUid();
    }

    /** Shows home and company of the signed-in user; returns whether any is set. */
    private boolean showCommonAddresses(AddressParam param) {
        String uid = uid(param);
        // Hidden home and company, or no signed-in user, hides the whole block and the backup
        // switch and counts as none set.
        if (param.hideHomeCompany || TextUtils.isEmpty(uid)) {
            view.setCommonAddressVisible(false);
            view.showBackupServer(false, false);
            return false;
        }
        HomeAndCompany hc = HomeCompanyManager.getInstance(context).queryHomeAndCompany(uid);
        view.setHomeAddress(CommonPoiConverter.toCommonPoi(hc.home));
        view.setCompanyAddress(CommonPoiConverter.toCommonPoi(hc.company));
        view.setCommonAddressVisible(true);
        // The backup switch's state comes from the stored loaded flag, which is set only after a
        // successful sync.
        view.showBackupServer(true, HomeCompanyStorage.isLoaded(context, uid));
        return hc.home != null || hc.company != null;
    }

    @Override
    public void selectSugPoi(AddressParam param, RpcPoi poi) {
        requestPoiDetail(param, poi);
    }

    @Override
    public void requestPoiDetail(final AddressParam param, final RpcPoi poi) {
        if (poi == null || poi.base_info == null) {
            return;
        }
        // Detail requests carry no sequence number, so every answer is shown even when another
        // pick came later.
        ApiClient.getInstance(context).getPoiDetail(toRequest(param, param.query), poi.base_info, new Callback2<RpcPoi>() {
            @Override
            public void onSuccess(RpcPoi result) {
                if (view.isFragmentDetached()) {
                    return;
                }
                if (result == null || !result.isBaseInfoValid()) {
                    view.showToastError(context.getString(R.string.poi_one_address_error_message));
                    return;
                }
                // Keeps the picked suggestion's search id when the detail lacks one, so later
                // tracking still ties the pick to its search.
                if (result.base_info.searchId == null) {
                    result.base_info.searchId = poi.base_info.searchId;
                }
                view.selectAddress(param.addressType, result);
            }

            @Override
            public void onFailure(IOException e) {
                if (!view.isFragmentDetached()) {
                    view.showToastError(context.getString(NetworkErrorUtils.isNetworkError(e)
                            ? R.string.poi_one_address_error_net : R.string.poi_one_address_error_message));
                }
            }
        });
    }

    @Override
    public void onPoiClicked(AddressParam param, RpcPoi poi, String from) {
        if (lastListFromSearch) {
            AddressTrack.reportHaveResultClick();
        }
    }

    @Override
    public void saveSelectedPoi(AddressParam param, RpcPoi poi) {
        PoiDataBaseEntity entity = AddressUtil.toLocalPoi(poi, System.currentTimeMillis(),
                poi == null || poi.base_info == null ? null : poi.base_info.searchId, 0, null);
        // Null when the POI can't be turned into a local entry; nothing is stored then.
        if (entity == null) {
            return;
        }
        entity.setRequestCityId((long) param.city_id);
        entity.setAddressType(param.addressType);
        // Stores the same uid that showHistoryOr later queries with.
        entity.setPhoneNum(uid(param));
        PoiSelectorDataManager.getInstance().insertPoi(entity);
    }

    @Override
    public void deletePoi(AddressParam param, final RpcPoi poi) {
        if (poi == null || poi.base_info == null) {
            return;
        }
        // The local copy goes at once and stays gone whatever the service answers; an item without
        // a poi_id is only sent to the service.
        if (!TextUtils.isEmpty(poi.base_info.poi_id)) {
            PoiSelectorDataManager.getInstance().deletePoiItem(poi.base_info.poi_id);
        }
        ApiClient.getInstance(context).deleteHistoryPoi(toRequest(param, null), poi.base_info, new Callback2<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                if (view.isFragmentDetached()) {
                    return;
                }
                // The view drops the item only after the service accepts.
                if (result != null && result.errno == 0) {
                    view.onPoiDeleted(poi);
                } else {
                    view.showToastError(context.getString(R.string.poi_one_address_error_message));
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (!view.isFragmentDetached()) {
                    view.showToastError(context.getString(R.string.poi_one_address_error_net));
                }
            }
        });
    }

    @Override
    public void editCommonAddress(AddressParam param, int addressType) {
        PoiSelectParam request = toRequest(param, null);
        request.addressType = addressType;
        // With a null callback the removal is local only; a false return (no uid, or a type other
        // than 3 or 4) leaves the view unchanged.
        if (!HomeCompanyManager.getInstance(context).removeAddress(request, null)) {
            return;
        }
        // Only 3 or 4 get here, so any other value means company.
        if (addressType == 3) {
            view.setHomeAddress(null);
        } else {
            view.setCompanyAddress(null);
        }
    }

    @Override
    public void switchBackupServer(AddressParam param, final boolean on) {
        HomeCompanyManager.getInstance(context).batchUpdateHcInfo(toRequest(param, null), on, new HcInfoCallback() {
            @Override
            public void onFailure(IOException e) {
                if (!view.isFragmentDetached()) {
                    // On failure the switch flips back to where it was before the tap.
                    view.setBackupServerSwitch(!on);
                    view.showToastError(context.getString(R.string.backup_server_home_company_fail));
                }
            }

            @Override
            public void onSuccess(HomeCompanyInfo info) {
                if (!view.isFragmentDetached()) {
                    view.setBackupServerSwitch(info.switchOn);
                }
            }
        });
    }

    @Override
    public void onLogout(AddressParam param) {
        // Raising the number makes every pending list answer stale.
        requestSeq++;
        view.setHomeAddress(null);
        view.setCompanyAddress(null);
        view.setCommonAddressVisible(false);
        view.showBackupServer(false, false);
    }
}
