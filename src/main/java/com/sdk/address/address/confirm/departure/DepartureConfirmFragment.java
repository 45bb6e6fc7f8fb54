/*
 * Shows a search list below its own header and reports choices to the hosting page through two
 * listeners. The header's query events feed updateAddressSearch, which asks ApiClient for places
 * and uses a sequence number so that showPlaces draws only the newest answer as plain text rows.
 * Row and map-entrance taps go to AddressSelectListener; header cancel and view creation go to
 * FragmentListener. The page also parks its selected place and its home and company addresses here
 * and reads them back; this class only stores them.
 */
package com.sdk.address.address.confirm.departure;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sdk.address.R;
import com.sdk.address.address.bottom.AddressSelectListener;
import com.sdk.address.util.PoiSelectConstants;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.poi.ApiClient;
import poiselect.PoiSelectListener;
import signtype.Callback2;

/**
 * The confirm page's search list: its own header (city and start box) and the places the POI
 * service answers for the typed text (recommendations when it is empty), plus an entry to pick on
 * the map. A tapped place goes to the page as {@link AddressSelectListener#onPoiPicked}; cancel
 * goes back to the map.
 */
public class DepartureConfirmFragment extends Fragment {

    /**
     * Callbacks to the hosting page: onModeSwitch once the view exists and onResetToMap when the
     * header cancels. onExit is never called here.
     */
    public interface FragmentListener {
        void onModeSwitch();

        void onResetToMap();

        void onExit();
    }

    private AddressSelectListener addressSelectListener;
    private FragmentListener fragmentListener;
    private PoiSelectParam poiSelectParam;
    private DepartureConfirmFragmentHeaderView headerView;
    private LinearLayout listView;
    private TextView hintView;
    /**
     * Starts as PAGE_LIST. Any value but PAGE_SEARCH makes a picked place pass true as the second
     * argument of onPoiPicked.
     */
    private int pageType = PoiSelectConstants.PAGE_LIST;
    private final List<RpcPoi> places = new ArrayList<>();
    private RpcPoi selectedPoi;
    private RpcCommonPoi homeAddress;
    private RpcCommonPoi companyAddress;
    /**
     * Counts the requests sent. Each callback compares its own number to it, so older answers are
     * dropped.
     */
    private int requestSeq;

    public void setAddressSelectListener(AddressSelectListener listener) {
        addressSelectListener = listener;
    }

    public void setFragmentListener(FragmentListener listener) {
        fragmentListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.departure_confirm_fragment, container, false);
        headerView = root.findViewById(R.id.departure_fragment_header);
        listView = root.findViewById(R.id.departure_fragment_list);
        hintView = root.findViewById(R.id.departure_fragment_hint);
        // Passes the entrance's own text to the listener, so that view must be a TextView or the
        // cast fails on tap.
        root.findViewById(R.id.departure_fragment_map_entrance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressSelectListener != null) {
                    addressSelectListener.onMapEntranceClick(((TextView) v).getText().toString());
                }
            }
        });
        Bundle args = getArguments();
        // Without the "mPoiSelectParam" argument, the header gets no listener and poiSelectParam
        // stays null, so showSearchHint then sends nothing.
        poiSelectParam = args == null ? null : (PoiSelectParam) args.getSerializable("mPoiSelectParam");
        if (poiSelectParam != null) {
            headerView.setPoiSelectHeaderViewListener(headerListener);
            headerView.setPoiSelectParam(poiSelectParam);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must be set before the view is created to hear about the switch.
        if (fragmentListener != null) {
            fragmentListener.onModeSwitch();
        }
    }

    /**
     * Only cancel and query events are acted on; edit, result and city-focus events are ignored.
     */
    private final PoiSelectListener headerListener = new PoiSelectListener() {
        @Override
        public void onEditClick() {
        }

        @Override
        public void onCancel() {
            if (fragmentListener != null) {
                fragmentListener.onResetToMap();
            }
        }

        @Override
        public void onAddressQuery(int addressType, PoiSelectParam param, String query) {
            updateAddressSearch(addressType, param, query);
        }

        @Override
        public void onResult(int addressType, String query) {
        }

        @Override
        public void onCityFocusChange(boolean hasFocus, EditText editText) {
        }
    };

    /** Asks the POI service for the places of this text (recommendations for ""); only the newest answer is shown. */
    public void updateAddressSearch(int addressType, PoiSelectParam param, String query) {
        if (param == null || getContext() == null) {
            return;
        }
        // addressType and query are set on the clone, not on the caller's param.
        PoiSelectParam request = param.clone();
        request.addressType = addressType;
        request.query = query;
        // Example: typing sends seq 1 for "a" and seq 2 for "ab". If the answer to 1 arrives after
        // 2 was sent, it fails the check and is ignored, as is any answer that arrives once the
        // fragment is detached.
        final int seq = ++requestSeq;
        ApiClient.getInstance(getContext()).getRecSug(request, new Callback2<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (seq != requestSeq || !isAdded()) {
                    return;
                }
                // Search results are preferred; the recommendation list is used only when result
                // is null.
                ArrayList<RpcPoi> list = result == null ? null
                        : result.result != null ? result.result : result.rec_poi_list;
                showPlaces(list);
            }

            @Override
            public void onFailure(IOException e) {
                if (seq == requestSeq && isAdded()) {
                    // A failed newest request empties the list and shows the hint.
                    showPlaces(null);
                }
            }
        });
    }

    /**
     * Rebuilds all rows from scratch. Null places and places without base info get no row, and the
     * hint shows whenever no row was added, even if the list had entries.
     */
    private void showPlaces(List<RpcPoi> list) {
        places.clear();
        listView.removeAllViews();
        if (list != null) {
            places.addAll(list);
        }
        for (final RpcPoi poi : places) {
            if (poi == null || poi.base_info == null) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(poi.base_info.displayname);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addressSelectListener != null) {
                        addressSelectListener.onPoiPicked(poi, pageType != PoiSelectConstants.PAGE_SEARCH);
                    }
                }
            });
            listView.addView(item);
        }
        hintView.setVisibility(listView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void showSearchPanel() {
        // Does nothing until onCreateView has run; the hint follows whether any rows exist.
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            hintView.setVisibility(listView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Nothing typed yet: the hint is shown and the list asks for recommendations. */
    public void showSearchHint() {
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
        updateAddressSearch(1, poiSelectParam, "");
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
        // Before the view exists, only the type is stored. The search box takes focus only when
        // switching to PAGE_SEARCH with the header present.
        if (headerView != null && pageType == PoiSelectConstants.PAGE_SEARCH) {
            headerView.requestSearchFocus(true);
        }
    }

    public int getPageType() {
        return pageType;
    }

    public void refreshCityAndPoi(RpcCity city, PoiSelectPointPair pair) {
        if (headerView == null) {
            return;
        }
        // A null city or pair leaves that part of the header as it was.
        if (city != null) {
            headerView.updateCity(city);
        }
        if (pair != null) {
            headerView.getStartPoiSearchItem().setPoiSelectPointPairValue(pair);
        }
    }

    /**
     * Only the place is kept; param is not stored.
     */
    public void updateSelectedPoi(PoiSelectParam param, RpcPoi poi) {
        selectedPoi = poi;
    }

    public RpcPoi getSelectedPoi() {
        return selectedPoi;
    }

    public void updateHomeAddress(RpcCommonPoi poi) {
        homeAddress = poi;
    }

    public void updateCompanyAddress(RpcCommonPoi poi) {
        companyAddress = poi;
    }

    public RpcCommonPoi getHomeAddress() {
        return homeAddress;
    }

    public RpcCommonPoi getCompanyAddress() {
        return companyAddress;
    }
}
