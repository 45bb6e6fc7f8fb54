/*
 * Loads the city list over RPC and keeps a JSON copy of it in SharedPreferences. fetchCities
 * builds request parameters and hands the callback to CitiesRpcService on the common host, while
 * getCachedCities and saveCachedCities read and write one Gson-serialized entry in a preferences
 * file named after this class. Neither cache method throws: failures yield null or are ignored.
 */
package city.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.util.SystemUtil;
import com.google.gson.Gson;
import com.sdk.address.util.ApiHosts;
import com.sdk.address.util.RpcParamsUtil;
import com.sdk.poibase.model.city.RpcCities;

import java.util.HashMap;

import app.poi.RpcBaseModel;
import app.poi.RpcCallbackAdapter;
import app.rpc.CitiesRpcService;

public class CityRepositoryImpl extends RpcBaseModel implements CityRepository {
    // Cache key is tied to the app version so an update invalidates the stored list.
    public final String cacheKey = "cityListKey_of_" + SystemUtil.getVersionName() + "_" + SystemUtil.getVersionCode();

    public CityRepositoryImpl(Context context) {
        super(context);
    }

    @Override
    public void fetchCities(int version, int onlyCache, RpcCallbackAdapter<RpcCities> callback) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("if_version", 1);
        headers.put("getcity_version", version);
        // access_key_id is added only when onlyCache is positive; zero or a negative value sends
        // just the two version fields.
        if (onlyCache > 0) {
            headers.put("access_key_id", 27);
        }
        CitiesRpcService service = getService(CitiesRpcService.class, ApiHosts.getCommonHost());
        service.getCities(RpcParamsUtil.buildParams(getContext(), headers), callback);
    }

    @Override
    public RpcCities getCachedCities() {
        try {
            SharedPreferences prefs = getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
            String json = prefs.getString(cacheKey, null);
            // A missing entry passes null to Gson, which returns null, so callers get null both
            // when nothing is cached and when parsing fails.
            return new Gson().fromJson(json, RpcCities.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void saveCachedCities(RpcCities cities) {
        try {
            SharedPreferences prefs = getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
            prefs.edit().putString(cacheKey, new Gson().toJson(cities)).apply();
        } catch (Exception ignored) {
        }
    }
}
