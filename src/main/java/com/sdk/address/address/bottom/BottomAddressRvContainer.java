/*
 * Inflates the list page and routes work both ways. Queries go out to the presenter through
 * loadData or onSearchChanged. Result sets come in through showRecSug, setRecSug or setRecPoiList,
 * which fill the adapter and choose which of the list, the empty view or the error text is
 * visible. Taps on rows and on the header's home and company entries reach the listener. param,
 * presenter and listener must be set first; until then queries and taps are silently skipped.
 * keyword and isRecList carry the last query and the last list kind between calls.
 */
package com.sdk.address.address.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.R;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.view.PoiSelectView;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.util.CommonPoiConverter;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.HashMap;

import address.poi.HomeCompanyManager;
import poidata.PoiSelectorDataManager;
import presenter.AddressPresenter;

/**
 * The place list of the place picker and of the report page: a header (home/company, tips), the
 * places the presenter found, and the loading, empty and error states. Queries go to the
 * presenter; a tapped place goes to the {@link AddressSelectListener} (as a pick, or as the wrong
 * place on the report page).
 */
public class BottomAddressRvContainer extends LinearLayout implements PoiItemActionListener {

    /** The header above the places (the place picker calls it headerLayout, the report page headerView). */
    public final AddressListHeaderLayout headerLayout;
    /**
     * The same object as headerLayout, so a change through either name affects both.
     */
    public final AddressListHeaderLayout headerView;

    private final RecyclerView listView;
    /**
     * The adapter keeps its own copies of the delete and report flags, so the setters below update
     * both places.
     */
    private final PoiAddressAdapter adapter = new PoiAddressAdapter();
    private final EmptyView emptyView;
    private final TextView errorView;
    private final TextView resultHintView;
    private final View progressView;

    /**
     * REPORT_POI turns a tapped place into a wrong-place report instead of a pick; any other type
     * picks.
     */
    private PoiSelectType poiSelectType = PoiSelectType.POI_SELECT;
    private PoiSelectParam<?, ?> param;
    private AddressPresenter presenter;
    private AddressSelectListener listener;
    /**
     * Delete is offered only on recommendation lists, because show passes deleteEnable && isRec to
     * the adapter.
     */
    private boolean deleteEnable = true;
    private boolean reportWrongEnable;
    /**
     * Whether the last shown list held recommendations; reused by onReportWrongClick and
     * clearList, which get no list kind of their own.
     */
    private boolean isRecList = true;
    /**
     * The last query; the retry tap, the empty view's add-new button and the report parameters all
     * read it.
     */
    private String keyword;
    private String cityName;

    public BottomAddressRvContainer(Context context) {
        this(context, null);
    }

    public BottomAddressRvContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_bottom_container, this, true);
        headerLayout = findViewById(R.id.bottom_container_header);
        headerView = headerLayout;
        listView = findViewById(R.id.bottom_container_list);
        emptyView = findViewById(R.id.bottom_container_empty);
        errorView = findViewById(R.id.bottom_container_error);
        resultHintView = findViewById(R.id.bottom_container_result_hint);
        progressView = findViewById(R.id.bottom_container_progress);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        // Retry tells the listener, then reloads with refresh true so that the shown-list check in
        // loadData cannot skip it; isOperator is false here.
        errorView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefresh();
            }
            loadData(true, keyword, false);
        });
        headerLayout.getCommonAddressView().setClickAddressCallback(new CommonAddressView.ClickAddressCallback() {
            @Override
            public void onSelect(@NonNull RpcCommonPoi commonAddress) {
                // A common address the converter turns into null is ignored.
                RpcPoi poi = CommonPoiConverter.toRpcPoi(commonAddress);
                if (listener != null && poi != null) {
                    // Same two-call order as a row tap, with isRec false for home and company
                    // entries.
                    listener.onPoiSelected(poi, false);
                    listener.onAddressClick(poi);
                }
            }

            @Override
            public void onDelete(int addressType) {
                // Without a param there is nothing to clone, so the delete is ignored.
                if (param == null) {
                    return;
                }
                // A clone, so setting addressType does not change the param the list keeps using.
                PoiSelectParam<?, ?> p = param.clone();
                p.addressType = addressType;
                // The header is cleared only when the removal reports success; type 3 clears the
                // home entry, and any other value clears the company entry.
                if (HomeCompanyManager.getInstance(getContext()).removeAddress(p, null)) {
                    if (addressType == 3) {
                        headerLayout.setHomeAddress(null);
                    } else {
                        headerLayout.setCompanyAddress(null);
                    }
                }
            }
        });
    }

    public void setPoiSelectType(PoiSelectType type) {
        this.poiSelectType = type;
    }

    /** Sets the list up for the page (key: the page's hashCode); a given recSug is shown at once. */
    public void init(int key, PoiSelectParam<?, ?> param, RpcRecSug recSug, PoiSelectView view, FragmentManager fm) {
        this.param = param;
        headerLayout.setPoiSelectParam(param);
        // Shown with isOperator false, before any query runs.
        if (recSug != null) {
            showRecSug(false, recSug);
        }
    }

    public void setup(int key, PoiSelectParam<?, ?> param, RpcRecSug recSug, PoiSelectView view, FragmentManager fm) {
        init(key, param, recSug, view, fm);
    }

    public void setAddressPresenter(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    public void setAddressSelectedListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    public void setOnEmptyAddressListener(EmptyView.EmptyViewListener listener) {
        emptyView.setEmptyViewListener(listener);
    }

    public void setOnEmptyAddressListener(EmptyView.OnEmptyListener<Object> listener) {
        emptyView.setOnEmptyListener(listener);
    }

    public void setDeleteEnable(boolean enable) {
        this.deleteEnable = enable;
        adapter.deleteEnable = enable;
    }

    public void setReportWrongAddressEnable(boolean enable) {
        this.reportWrongEnable = enable;
        adapter.reportWrongEnable = enable;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** Searches the query (recommendations for an empty one); without refresh a shown list stays. */
    public void loadData(boolean refresh, String query, boolean isOperator) {
        // loadData(false, "a", false) with 5 rows shown sends nothing; with 0 rows it searches.
        if (!refresh && adapter.getItemCount() > 0) {
            return;
        }
        // Without a presenter or a param the call does nothing.
        if (presenter != null && param != null) {
            presenter.searchRecSug(param, query, isOperator);
        }
    }

    public void loadContent(boolean refresh, String query, boolean isOperator) {
        loadData(refresh, query, isOperator);
    }

    /** The user changed the query in the page's header. */
    public void onSearchChanged(int searchType, PoiSelectParam<?, ?> param, String query) {
        // A null param keeps the previous one, and the query runs against that.
        if (param != null) {
            this.param = param;
        }
        keyword = query;
        if (presenter != null && this.param != null) {
            // Always sent as an operator query, and never skipped the way loadData without refresh
            // is.
            presenter.searchRecSug(this.param, query, true);
        }
    }

    public void notifyItemSelected(int searchType, PoiSelectParam<?, ?> param, String query) {
        onSearchChanged(searchType, param, query);
    }

    public void showRecSug(boolean isOperator, RpcRecSug recSug) {
        if (recSug == null) {
            return;
        }
        // Non-empty results win over recommendations: result [A, B] is shown as a search list,
        // while a null or empty result shows rec_poi_list as a recommendation list.
        boolean isRec = recSug.result == null || recSug.result.isEmpty();
        ArrayList<RpcPoi> list = isRec ? recSug.rec_poi_list : recSug.result;
        // A null list becomes an empty one, so show can test isEmpty.
        show(isRec, list == null ? new ArrayList<>() : list, new RpcRecSug.RecSugSource(recSug, true));
        // The tip is refreshed with every result set; a null tips_info hides it.
        headerLayout.setAddressSugTips(recSug.tips_info);
    }

    public void setRecSug(boolean isCache, RpcRecSug recSug) {
        // A cached result is shown as not operator-driven, a fresh one as operator-driven.
        showRecSug(!isCache, recSug);
    }

    public void setRecPoiList(ArrayList<RpcPoi> pois) {
        show(true, pois == null ? new ArrayList<>() : pois, new RpcRecSug.RecSugSource(null, true));
    }

    private void show(boolean isRec, ArrayList<RpcPoi> list, RpcRecSug.RecSugSource source) {
        isRecList = isRec;
        adapter.reportWrongEnable = reportWrongEnable;
        adapter.setData(isRec, list, source, param, false, deleteEnable && isRec, reportWrongEnable, this);
        // showContent hides the empty view, so it must run first; an empty list then switches over
        // to the empty view.
        showContent();
        if (list.isEmpty()) {
            showEmpty();
        }
    }

    public void clearList() {
        // Empties the rows but keeps the current visibility state and list kind.
        adapter.setData(isRecList, new ArrayList<>(), null, param, false, deleteEnable, reportWrongEnable, this);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void showContent() {
        // Also makes the whole container visible, which the error and empty states leave
        // untouched.
        setVisible(true);
        progressView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    public void showErrorMsg(String msg) {
        progressView.setVisibility(GONE);
        listView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        // A null or empty message falls back to the default error text.
        errorView.setText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.poi_one_address_error_message) : msg);
    }

    public void showEmpty() {
        progressView.setVisibility(GONE);
        listView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        emptyView.setMessage(getContext().getString(R.string.poi_one_address_error_search_change_keyword));
        // Add-new appears only with both a user id and a query; for example, it stays hidden while
        // keyword is null.
        emptyView.setAddNewVisible(param != null && !TextUtils.isEmpty(param.getUid()) && !TextUtils.isEmpty(keyword));
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void setLoading(boolean loading) {
        // Only the progress view changes; the list, empty and error views keep their state.
        progressView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void updateKeyword(boolean isOperator, String keyword) {
        // Stores the query for later retries and reports; it does not search.
        this.keyword = keyword;
    }

    public void updateSearchText(boolean isOperator, String query) {
        updateKeyword(isOperator, query);
    }

    public void updateResultHint(boolean isShow, String hint) {
        // The view shows only when isShow is true and the hint is non-empty; the text is set
        // either way.
        resultHintView.setVisibility(isShow && !TextUtils.isEmpty(hint) ? VISIBLE : GONE);
        resultHintView.setText(hint);
    }

    public void setHomeAddress(RpcCommonPoi poi) {
        headerLayout.setHomeAddress(poi);
    }

    public void setCompanyAddress(RpcCommonPoi poi) {
        headerLayout.setCompanyAddress(poi);
    }

    /** What the "add a new place" report starts from: the query, the city and the user. */
    public HashMap<String, String> getEmptyViewReportNewEntranceParam() {
        // Missing values become "" and never null: with keyword "cafe" and no city name or param,
        // the map is {query=cafe, city_name=, city_id=, userid=}.
        HashMap<String, String> map = new HashMap<>();
        map.put("query", keyword == null ? "" : keyword);
        map.put("city_name", cityName == null ? "" : cityName);
        map.put("city_id", param == null ? "" : String.valueOf(param.city_id));
        map.put("userid", param == null || param.getUid() == null ? "" : param.getUid());
        return map;
    }

    @Override
    public void onPoiClick(boolean isRec, @NonNull RpcPoi address, RpcRecSug.RecSugSource track, int position, int subIndex) {
        if (listener == null) {
            return;
        }
        // On the report page a tap is a wrong-place report; elsewhere it is a pick followed by
        // onAddressClick.
        if (poiSelectType == PoiSelectType.REPORT_POI) {
            listener.onReportError(address, isRec);
        } else {
            listener.onPoiSelected(address, isRec);
            listener.onAddressClick(address);
        }
    }

    @Override
    public void onReportWrongClick(@NonNull RpcPoi address) {
        if (listener != null) {
            // The adapter passes no list kind, so the kind of the last shown list is used.
            listener.onReportError(address, isRecList);
        }
    }

    @Override
    public void onDeleteClick(@NonNull RpcPoi address, OnPoiDeleteListener callback) {
        // Only a place with a poi_id is deleted from the local data, but the callback is told of
        // the deletion either way.
        if (address.base_info != null && !TextUtils.isEmpty(address.base_info.poi_id)) {
            PoiSelectorDataManager.getInstance().deletePoiItem(address.base_info.poi_id);
        }
        if (callback != null) {
            callback.onPoiDeleted(address);
        }
    }
}
