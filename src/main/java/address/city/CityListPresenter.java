/*
 * Drives a city picker view. It shows the cached city list at once, then asks the repository for a
 * newer list and shows that when it arrives. When grouping is requested, onCitiesLoaded splits the
 * cities into domestic and foreign lists shown under two tabs, and drops grouping when either list
 * would be empty. switchTab and search redraw from the same stored state: allCities, the two group
 * lists, grouped and currentTab. selectedCity is swapped for the cached city that has the same id.
 */
package address.city;

import android.content.Context;
import android.text.TextUtils;

import app.address.citylist.CityListView;

import com.sdk.address.R;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;

import java.io.IOException;
import java.util.ArrayList;

import app.poi.RpcCallbackAdapter;
import city.cache.CityRepository;
import city.cache.CityRepositoryImpl;

public class CityListPresenter implements ICityListPresenter {

    private Context context;
    private CityRepository repository;
    private ArrayList<RpcCity> allCities;
    private ArrayList<RpcCity> domesticCities;
    private ArrayList<RpcCity> foreignCities;
    /**
     * Starts as the caller's request; groupCities then overwrites it with whether both domestic
     * and foreign cities were found.
     */
    private boolean grouped = false;
    private int cityType;
    private RpcCity selectedCity;
    /**
     * getCitiesForTab maps tab 1 to foreignCities and tab 2 to domesticCities. It starts at 1, the
     * tab that groupCities selects.
     */
    private int currentTab = 1;

    private CityListView view;

    public CityListPresenter(Context context, CityListView view, boolean grouped, RpcCity selectedCity, int cityType) {
        this.context = context;
        this.repository = new CityRepositoryImpl(context);
        this.grouped = grouped;
        this.cityType = cityType;
        this.selectedCity = selectedCity;
        this.view = view;
        // groupCities reuses these lists and sets both to null when grouping is dropped.
        domesticCities = new ArrayList<>();
        foreignCities = new ArrayList<>();
    }

    @Override
    public void switchTab(int tab) {
        // Only tabs 1 and 2 are handled, so any other value leaves the view and currentTab
        // unchanged. Choosing the tab that is already current returns early without a redraw.
        if (tab == 1) {
            if (currentTab == 1) {
                return;
            }
            view.updateSelectedTabView(1);
            view.updateView(getCitiesForTab(1), "", grouped);
            currentTab = tab;
        } else if (tab == 2) {
            if (currentTab == 2) {
                return;
            }
            view.updateSelectedTabView(2);
            view.updateView(getCitiesForTab(2), "", grouped);
            currentTab = tab;
        }
    }

    /**
     * 在缓存的城市列表中查找与选中城市 id 相同的城市，并用它替换选中城市
     *
     * @return 是否找到匹配的城市
     */
    private boolean matchSelectedCity() {
        if (context == null || selectedCity == null) {
            return false;
        }
        RpcCities cities = repository.getCachedCities();
        if (cities == null) {
            return false;
        }
        ArrayList<RpcCity> cityList = cities.getAllCities(context);
        if (cityList == null) {
            return false;
        }
        for (RpcCity city : cityList) {
            // Searches the repository's full cached list, not the filtered allCities, so a match
            // can succeed even when filtering removed that city; the first entry with an equal
            // cityId wins.
            if (city != null && selectedCity.cityId == city.cityId) {
                selectedCity = city;
                return true;
            }
        }
        return false;
    }


    /**
     * Expects allCities to be non-null. With 30 domestic and 0 foreign cities, foundForeignCity
     * stays false, so grouping is dropped and the plain list is shown without tabs.
     */
    private void groupCities() {
        domesticCities.clear();
        foreignCities.clear();
        boolean foundForeignCity = false;
        boolean foundDomesticCity = false;
        for (RpcCity one : allCities) {
            if (one.isDomestic()) {
                domesticCities.add(one);
                foundDomesticCity = true;
            } else {
                foreignCities.add(one);
                foundForeignCity = true;
            }
        }

        if (!foundForeignCity || !foundDomesticCity) {
            // Once grouped is false, getCitiesForTab returns allCities, so these null lists are
            // not read by switchTab or search.
            domesticCities = null;
            foreignCities = null;
            grouped = false;
        } else {
            grouped = true;
        }

        // Runs before updateCurrentCityView so the view receives the cached copy of the city. The
        // boolean result is ignored, so the view is updated even when no match was found.
        matchSelectedCity();
        view.updateCurrentCityView(grouped, selectedCity);

        if (grouped) {
            view.updateView(getCitiesForTab(1), "", true);
            view.updateCityTopTabViewVisible(true);
            // Every load resets the selection to tab 1, so a refresh after the network reply
            // returns the user to the first tab.
            currentTab = 1;
            view.updateSelectedTabView(1);
        } else {
            view.updateCityTopTabViewVisible(false);
            view.updateView(allCities, "", false);
        }
    }

    @Override
    public void onCitiesLoaded(final ArrayList<RpcCity> cities) {
        this.allCities = cities;
        // When grouping was not requested, no split happens. The current-city view is updated only
        // when a cached match is found, while the list is always redrawn.
        if (grouped) {
            groupCities();
        } else {
            if (matchSelectedCity()) {
                view.updateCurrentCityView(false, selectedCity);
            }
            view.updateView(cities, "", grouped);
        }
    }

    @Override
    public void loadCities(final int cityFilterType, final boolean needUseSearchType,
                            final boolean needUseDefAway) {
        view.showProgressDialog(true);
        // A cache hit is shown at once, but the fetch below still runs, so onCitiesLoaded can run
        // twice: once from the cache and again on success.
        RpcCities currentCities = repository.getCachedCities();
        if (currentCities != null) {
            view.dismissProgressDialog();
            onCitiesLoaded(currentCities.getFilteredCities(context, cityFilterType, needUseSearchType,
                    needUseDefAway));
        }
        // Sends the cache's version, or 0 when nothing is cached.
        repository.fetchCities(currentCities == null ? 0 : currentCities.version, cityType,
                new RpcCallbackAdapter<RpcCities>() {
                    @Override
                    public void onSuccess(RpcCities rpcCities) {
                        // Both callbacks stop here once the fragment is detached, so no view
                        // method runs after the screen is gone.
                        if (view.isFragmentDetached())
                            return;
                        view.dismissProgressDialog();
                        // A null response or one with no groups is neither saved nor shown, and
                        // the cached list stays on screen. The error view appears only when there
                        // was no cache or the cache had no groups.
                        if (rpcCities == null || CollectionUtil.isEmpty(rpcCities.groups)) {
                            if (currentCities == null
                                    || CollectionUtil.isEmpty(currentCities.groups)) {
                                view.showErrorView(view.getString(R.string.poi_one_address_error_search), true);
                            }
                            return;
                        }
                        // Saves the full response before filtering, so the cache keeps every city
                        // and later loads can apply other filters.
                        repository.saveCachedCities(rpcCities);
                        onCitiesLoaded(rpcCities.getFilteredCities(context, cityFilterType, needUseSearchType,
                                needUseDefAway));
                    }

                    @Override
                    public void handleFailure(IOException e) {
                        if (view.isFragmentDetached()) {
                            return;
                        }

                        view.dismissProgressDialog();
                        if (currentCities == null
                                || CollectionUtil.isEmpty(currentCities.groups)) {
                            // Network errors get their own message and any other IOException gets
                            // the generic one. Either message appears only when no usable cache
                            // was already on screen.
                            if (NetworkErrorUtils.isNetworkError(e)) {
                                view.showErrorView(view.getString(R.string.poi_one_address_error_net), true);
                            } else {
                                view.showErrorView(view.getString(R.string.poi_one_address_error_message), true);
                            }
                        }
                    }
                });
    }

    @Override
    public void search(String keyword) {
        // An empty keyword leaves search mode and redraws the current tab. When grouped, the
        // current-city view and the tabs are made visible again first.
        if (TextUtils.isEmpty(keyword)) {
            if (grouped) {
                view.updateCurrentCityView(true);
                view.updateCityTopTabViewVisible(true);
                view.updateView(getCitiesForTab(currentTab), "", grouped);
            } else {
                view.updateView(getCitiesForTab(currentTab), "", grouped);
            }
        } else {
            // Scans allCities across both groups, skipping null entries and testing each city with
            // RpcCity.matches.
            ArrayList<RpcCity> searchCities = new ArrayList<RpcCity>();
            if (!CollectionUtil.isEmpty(allCities)) {
                for (RpcCity city : allCities) {
                    if (city != null && city.matches(keyword)) {
                        searchCities.add(city);
                    }
                }
            }

            if (grouped) {
                view.updateCurrentCityView(false);
            }
            view.updateCityTopTabViewVisible(false);
            view.updateIndexControlViewVisible(false);
            // An empty result shows the no-result view instead of an empty list.
            if (CollectionUtil.isEmpty(searchCities)) {
                view.showNoSearchView();
            } else {
                view.updateView(searchCities, keyword, grouped);
            }
        }
    }

    /**
     * Returns allCities when not grouped or when the tab is neither 1 nor 2.
     */
    private ArrayList<RpcCity> getCitiesForTab(int tab) {
        if (grouped) {
            if (tab == 1) {
                return foreignCities;
            } else if (tab == 2) {
                return domesticCities;
            }
        }
        return allCities;
    }
}
