/*
 * Contract for the city list presenter: load cities with filter options, accept a loaded list,
 * search by keyword and switch between tabs.
 */
package address.city;

import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

public interface ICityListPresenter {
    void onCitiesLoaded(ArrayList<RpcCity> cities);

    void loadCities(int cityFilterType, boolean needUseSearchType, boolean needUseDefAway);

    void search(String keyword);

    void switchTab(int tab);
}
