/*
 * Drives the place-picker page from three entry points that share only the view and the context.
 * searchRecSug copies the caller's param, stamps it with the query and the global flag, puts the
 * page into loading and sends the request through ApiClient. Its callback then chooses between an
 * error, an empty page and the result list. When recommendations come back empty, places saved by
 * saveSelectedPoi are shown instead, read under the same city, address type and uid keys. loadData
 * only fills the home and company rows.
 */
package presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sdk.address.R;
import com.sdk.address.address.view.PoiSelectView;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.CommonPoiConverter;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;

import address.poi.HomeAndCompany;
import address.poi.HomeCompanyManager;
import app.poi.ApiClient;
import poidata.PoiDataBaseEntity;
import poidata.PoiSelectorDataManager;
import signtype.Callback2;

/**
 * Presenter of the place picker and the wrong-place report page: asks the POI service for
 * recommendations (empty query) or suggestions and hands the answer to the page, loads the user's
 * home and company, and keeps picks as history. Only the answer to the latest request is shown.
 */
public class AddressPresenter {

    /**
     * Copied into every search request, overriding whatever the caller's param carries.
     */
    private final boolean isGlobalRequest;
    private final Context context;
    private final PoiSelectView view;
    private int requestId;
    /**
     * Counts searches, starting at 0 so the first search is 1; each callback compares the number
     * it started with to this, so only the newest search's answer reaches the page.
     */
    private int requestSeq;

    public AddressPresenter(boolean isGlobalRequest, Context context, PoiSelectView view) {
        this.isGlobalRequest = isGlobalRequest;
        this.context = context;
        this.view = view;
    }

    /** Ties the presenter to its page's key (the page's hashCode). */
    public void attach(int requestId) {
        this.requestId = requestId;
    }

    public void setRequestId(int requestId) {
        attach(requestId);
    }


    /**
     * Loads the user's home and company into the page (empty rows for nobody signed in). The page
     * asks in onCreate before its views exist, so the answer comes on the main thread's next turn.
     */
    public void loadData(final PoiSelectParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A null param or hideHomeCompany hides the whole row without reading storage.
            if (param == null || param.hideHomeCompany) {
                view.setCommonAddressViewShow(false);
                return;
            }
            // Read on the main thread inside the posted task; home and company are converted and
            // set one after the other, then the row is shown.
            HomeAndCompany hc = HomeCompanyManager.getInstance(context).queryHomeAndCompany(param.getUid());
            view.setHomeAddress(CommonPoiConverter.toCommonPoi(hc.home));
            view.setCompanyAddress(CommonPoiConverter.toCommonPoi(hc.company));
            view.setCommonAddressViewShow(true);
        });
    }

    /**
     * Places for the query in the param's city, or recommendations for an empty one.
     *
     * @param isOperator true when the user typed or submitted the query
     */
    public void searchRecSug(final PoiSelectParam param, final String query, final boolean isOperator) {
        if (param == null) {
            return;
        }
        // The pre-increment claims a new number before the request leaves, so a slower answer for
        // an earlier query sees seq != requestSeq and is dropped; e.g. typing "a" then "ab" leaves
        // seq 2 as the only live search.
        final int seq = ++requestSeq;
        // An empty or null query asks for recommendations, which also selects rec_poi_list over
        // result and turns on the history fallback below.
        final boolean isRec = TextUtils.isEmpty(query);
        // The request is a clone so the query and global flag written here leave the caller's
        // param unchanged; that param is still used later for the history lookup.
        PoiSelectParam request = param.clone();
        request.query = query;
        request.isGlobalRequest = isGlobalRequest;
        view.setLoading(true);
        view.onLoadingChanged(true);
        view.updateCurrentKeyword(isOperator, query);
        view.onSearchTextUpdated(isOperator, query);
        ApiClient.getInstance(context).getRecSug(request, new Callback2<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                // Dropped answers leave loading on, which the newer search resets itself; a
                // detached fragment is checked before any view call so a late answer never touches
                // a torn-down page.
                if (seq != requestSeq || view.isFragmentDetached()) {
                    return;
                }
                view.setLoading(false);
                view.onLoadingChanged(false);
                // Any non-zero errno counts as failure; the server's errmsg is shown when present,
                // else the generic address error string.
                if (result == null || result.errno != 0) {
                    showError(isRec, result == null || TextUtils.isEmpty(result.errmsg)
                            ? context.getString(R.string.poi_one_address_error_message) : result.errmsg);
                    return;
                }
                view.showSugTips(result.tips_info);
                view.onTipsInfoChanged(result.tips_info);
                view.updateTipsBar(result.tips_bar_info, result.search_name);
                view.onTipsBarChanged(result.tips_bar_info, result.search_name);
                ArrayList<RpcPoi> list = isRec ? result.rec_poi_list : result.result;
                // Only recommendations fall back to local history, while an empty suggestion list
                // goes straight to the empty page; the history is written into the result too, so
                // showRecSug and the loaded source carry it.
                if (isRec && (list == null || list.isEmpty())) {
                    list = history(param);
                    result.rec_poi_list = list;
                }
                if (list == null || list.isEmpty()) {
                    view.showEmpty();
                    view.onEmptyResult();
                    view.onEmptyResult(isOperator, context.getString(R.string.poi_one_address_error_search_change_keyword), false);
                    return;
                }
                view.showContentView();
                view.showRecSug(isOperator, result);
                view.onRecSugChanged(false, result);
                view.onRecSugLoaded(isOperator, new RpcRecSug.RecSugSource(result, true), list);
            }

            @Override
            public void onFailure(IOException e) {
                if (seq != requestSeq || view.isFragmentDetached()) {
                    return;
                }
                view.setLoading(false);
                view.onLoadingChanged(false);
                // Network errors get their own message; any other IOException gets the generic
                // one.
                showError(isRec, context.getString(NetworkErrorUtils.isNetworkError(e)
                        ? R.string.poi_one_address_error_net : R.string.poi_one_address_error_message));
            }
        });
    }

    private void showError(boolean isRec, String message) {
        view.showErrorMsg(message);
        view.onErrorShown(isRec, message);
    }

    /**
     * Reads history by city, address type and uid, the keys saveSelectedPoi writes, and wraps it
     * in a new ArrayList, the type the result's list field holds.
     */
    private ArrayList<RpcPoi> history(PoiSelectParam param) {
        return new ArrayList<>(AddressUtil.toRpcPoiList(PoiSelectorDataManager.getInstance()
                .queryPoiList(param.city_id, param.addressType, param.getUid())));
    }

    /** Keeps the picked place as history for the param's city. */
    public void saveSelectedPoi(PoiSelectParam param, RpcPoi poi) {
        // Null inputs, places without base_info and a null from toLocalPoi all end without saving
        // anything.
        if (param == null || poi == null || poi.base_info == null) {
            return;
        }
        PoiDataBaseEntity entity = AddressUtil.toLocalPoi(poi, System.currentTimeMillis(), poi.base_info.searchId, 0, null);
        if (entity == null) {
            return;
        }
        // Filed under the same city, address type and uid that history() queries, so the pick can
        // appear as a recommendation fallback for that city.
        entity.setRequestCityId((long) param.city_id);
        entity.setAddressType(param.addressType);
        entity.setPhoneNum(param.getUid());
        PoiSelectorDataManager.getInstance().insertPoi(entity);
    }
}
