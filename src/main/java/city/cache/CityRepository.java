/*
 * Declares fetching the city list by RPC plus reading and saving a local cached copy.
 */
package city.cache;

import com.sdk.poibase.model.city.RpcCities;

import app.poi.RpcCallbackAdapter;

public interface CityRepository {
    void fetchCities(int version, int onlyCache, RpcCallbackAdapter<RpcCities> callback);

    RpcCities getCachedCities();

    void saveCachedCities(RpcCities cities);
}
