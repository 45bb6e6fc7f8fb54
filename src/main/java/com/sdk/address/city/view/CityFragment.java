/*
 * Collects its settings through setters before the view exists, then in onViewCreated hands them
 * to a CityListPresenter. The presenter calls back through the CityListView methods to fill the
 * list and to toggle the tabs, the progress view and the message view. A caller-supplied city list
 * goes straight to the presenter; otherwise the presenter loads the full list. Taps on a list row
 * or on the current-city line reach the listener. Tab taps ask the presenter to switch: 1 is the
 * abroad tab and 2 the domestic tab, as the selected-state update confirms.
 */
package com.sdk.address.city.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sdk.address.R;
import com.sdk.address.util.HighlightUtil;
import com.sdk.address.widget.PinnedHeaderListView;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

import address.city.CityListPresenter;
import app.address.citylist.CityListView;
import app.address.citylist.PinnedCityAdapter;

/**
 * The city picker shown inside the address pages: the current city, domestic/abroad tabs when the
 * list has both, and the city list grouped by initial. The host's search box filters it through
 * {@link #filterView(int, String)}; a tap on a city goes to the {@link CitySelectedListener}.
 */
public class CityFragment extends Fragment implements CityListView {

    public interface CitySelectedListener {
        void onCitySelected(RpcCity city);
    }

    /**
     * Stays -1 until setProductId is called, and is passed to the presenter as is.
     */
    private int productId = -1;
    private boolean firstClassCity;
    private boolean gatherHotCity;
    private boolean showCityIndexControlView;
    /**
     * When false, tab taps are ignored and the tabs keep whatever state the presenter last gave
     * them.
     */
    private boolean needEnableClickCityTopTab = true;
    private RpcCity city;
    private ArrayList<RpcCity> cities;
    private CitySelectedListener citySelectedListener;

    private CityListPresenter presenter;
    private PinnedCityAdapter adapter;
    private TextView currentCityView;
    private View tabLayout;
    private TextView foreignTab;
    private TextView domesticTab;
    private PinnedHeaderListView listView;
    private TextView messageView;
    private View progressView;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setFirstClassCity(boolean firstClassCity) {
        this.firstClassCity = firstClassCity;
    }

    public void setGatherHotCity(boolean gatherHotCity) {
        this.gatherHotCity = gatherHotCity;
    }

    public void setShowCityIndexControlView(boolean show) {
        this.showCityIndexControlView = show;
    }

    public void setNeedEnableClickCityTopTab(boolean enable) {
        this.needEnableClickCityTopTab = enable;
    }

    public void setCity(RpcCity city) {
        this.city = city;
    }

    /** The cities to offer instead of the service's list; null uses the service's list. */
    public void setCities(ArrayList<RpcCity> cities) {
        this.cities = cities;
    }

    public void setCitySelectedListener(CitySelectedListener listener) {
        this.citySelectedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.poi_one_address_fragment_city, container, false);
        currentCityView = root.findViewById(R.id.city_current_name);
        tabLayout = root.findViewById(R.id.city_top_tab_layout);
        foreignTab = root.findViewById(R.id.city_tab_foreign);
        domesticTab = root.findViewById(R.id.city_tab_domestic);
        listView = root.findViewById(R.id.city_list_view);
        messageView = root.findViewById(R.id.city_message_view);
        progressView = root.findViewById(R.id.city_progress);
        listView.setPinnedHeaderView(inflater.inflate(R.layout.poi_one_address_city_pinned_header, listView, false));
        // The adapter starts empty and updateView replaces its data. The same adapter is also
        // registered as the list's scroll listener.
        adapter = new PinnedCityAdapter(getContext(), new ArrayList<>(), HighlightUtil.DEFAULT_COLOR, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so the header count is subtracted before
                // the adapter lookup: with one header, position 3 is adapter item 2. A null result
                // is ignored.
                RpcCity picked = adapter.getItem(position - listView.getHeaderViewsCount());
                if (picked != null && citySelectedListener != null) {
                    citySelectedListener.onCitySelected(picked);
                }
            }
        });
        currentCityView.setOnClickListener(v -> {
            if (city != null && citySelectedListener != null) {
                citySelectedListener.onCitySelected(city);
            }
        });
        foreignTab.setOnClickListener(v -> {
            if (needEnableClickCityTopTab) {
                presenter.switchTab(1);
            }
        });
        domesticTab.setOnClickListener(v -> {
            if (needEnableClickCityTopTab) {
                presenter.switchTab(2);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before the presenter exists, and shows the current-city line only when a city
        // was set.
        updateCurrentCityView(city != null, city);
        // The presenter is created only at this point. Settings passed to it by value, such as
        // productId and gatherHotCity, are fixed now, and later setter calls do not reach it.
        presenter = new CityListPresenter(getContext(), this, gatherHotCity, city, productId);
        if (cities != null && !cities.isEmpty()) {
            // Only a non-empty list from setCities skips loading; an empty list is treated the
            // same as null.
            presenter.onCitiesLoaded(cities);
        } else {
            presenter.loadCities(RpcCities.FILTER_ALL, false, !firstClassCity);
        }
    }

    /** Filters the list by the keyword typed in the host's search box; an empty one restores it. */
    @Override
    public void filterView(int addressType, String keyword) {
        // Before onViewCreated there is no presenter, so the keyword is dropped. addressType is
        // not used.
        if (presenter != null) {
            presenter.search(keyword);
        }
    }

    @Override
    public void updateView(ArrayList<RpcCity> cityList, String highlight, boolean searchHeaderViewVisible) {
        // Results that arrive before the view is built are dropped.
        if (adapter == null) {
            return;
        }
        progressView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Highlighting is turned on only for a non-empty keyword, and the list then scrolls back
        // to the top.
        adapter.setData(cityList, highlight, highlight != null && !highlight.isEmpty());
        listView.setSelection(0);
    }

    @Override
    public void showErrorView(String msg, boolean showIcon) {
        progressView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
    }

    @Override
    public void showNoSearchView() {
        showErrorView(getString(R.string.poi_one_address_city_no_result), false);
    }

    @Override
    public void updateSelectedTabView(int currentView) {
        // Any value other than 1 or 2 clears the selection on both tabs.
        foreignTab.setSelected(currentView == 1);
        domesticTab.setSelected(currentView == 2);
    }

    @Override
    public void updateCityTopTabViewVisible(boolean visible) {
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateIndexControlViewVisible(boolean isVisible) {
        // The fast-scroll index needs both the presenter's request and a prior
        // setShowCityIndexControlView(true).
        listView.setFastScrollEnabled(isVisible && showCityIndexControlView);
    }

    @Override
    public void updateCurrentCityView(boolean isNeedShow) {
        // The line stays hidden without a city, even when asked to show.
        currentCityView.setVisibility(isNeedShow && city != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateCurrentCityView(boolean isVisible, RpcCity city) {
        // Replaces the stored city, so a tap on the current-city line sends the new one. A
        // non-null city forces the line visible. A null city leaves the old text in place and
        // hides the line.
        this.city = city;
        if (city != null) {
            currentCityView.setText(getString(R.string.poi_one_address_city_current, city.name));
        }
        updateCurrentCityView(isVisible || city != null);
    }

    @Override
    public boolean isFragmentDetached() {
        // A finishing activity counts as detached, as does a fragment that is not added.
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        // progressView is null before onCreateView, so calls made earlier are skipped.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
