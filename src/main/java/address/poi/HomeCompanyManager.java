/*
 * Stores each user's home and company locally and mirrors the stored pair to the POI service.
 * Every write reads the uid from the param, writes storage, stamps an update time and uploads only
 * when a callback is given, so without one the change stays local. A removal keeps the old place
 * to restore it if the upload is refused, and a sync marks the user as loaded once the service
 * accepts it.
 */
package address.poi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.IOException;
import java.util.ArrayList;

import app.draritix.ParamConverter;
import app.poi.ApiClient;
import signtype.Callback2;

/**
 * Keeps each user's home (addressType 3) and company (addressType 4) in {@link HomeCompanyStorage}
 * and sends them to the POI service on a sync. Writes need the user id of the param's user
 * callback.
 */
public class HomeCompanyManager {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built manager.
     */
    private static volatile HomeCompanyManager instance;

    private final Context context;

    private HomeCompanyManager(Context context) {
        // Keeps the application context so the singleton holds no activity; only the first
        // caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    public static HomeCompanyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeCompanyManager.class) {
                if (instance == null) {
                    instance = new HomeCompanyManager(context);
                }
            }
        }
        return instance;
    }

    /** Stores the param's address type (3 home, 4 company) as the POI; the callback is told the upload result. */
    public boolean saveAddress(PoiSelectParam param, RpcPoi poi, Callback2<HttpResultBase> callback) {
        String uid = param == null ? null : param.getUid();
        // A missing uid, POI or base_info stores nothing, sends nothing and returns false.
        if (TextUtils.isEmpty(uid) || poi == null || poi.base_info == null) {
            return false;
        }
        if (param.addressType == 3) {
            HomeCompanyStorage.saveHomePoi(context, uid, poi);
        } else if (param.addressType == 4) {
            HomeCompanyStorage.saveCompanyPoi(context, uid, poi);
        } else {
            // Any type other than 3 or 4 is refused before storage is touched.
            return false;
        }
        // The time is stamped before the upload, so it changes even when the upload later fails.
        touch(uid);
        // Uploads both stored places, not just the saved one; e.g. saving home while a company is
        // stored sends two entries.
        upload(param, callback);
        return true;
    }

    /**
     * Removes the param's address type (3 home, 4 company). When the caller waits for the upload,
     * a refused or failed one puts the removed place back, so the store keeps what the server has.
     */
    public boolean removeAddress(final PoiSelectParam param, final Callback2<HttpResultBase> callback) {
        final String uid = param == null ? null : param.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // Read before the removal so a refused or failed upload can restore what was stored.
        final RpcPoi removed;
        if (param.addressType == 3) {
            removed = HomeCompanyStorage.getHomePoi(context, uid);
            HomeCompanyStorage.removeHomePoi(context, uid);
        } else if (param.addressType == 4) {
            removed = HomeCompanyStorage.getCompanyPoi(context, uid);
            HomeCompanyStorage.removeCompanyPoi(context, uid);
        } else {
            return false;
        }
        touch(uid);
        // With no callback nothing is uploaded and nothing is restored, so the removal stays
        // local; the presenter's edit uses it this way.
        upload(param, callback == null ? null : new Callback2<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                // A null answer or a non-zero errno counts as refused, and the place is restored
                // before the caller hears the result.
                if (result == null || result.errno != 0) {
                    putBack(param.addressType, uid, removed);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(IOException e) {
                putBack(param.addressType, uid, removed);
                callback.onFailure(e);
            }
        });
        return true;
    }

    /**
     * Only reached with type 3 or 4, so the else branch always means company.
     */
    private void putBack(int addressType, String uid, RpcPoi poi) {
        if (addressType == 3) {
            HomeCompanyStorage.saveHomePoi(context, uid, poi);
        } else {
            HomeCompanyStorage.saveCompanyPoi(context, uid, poi);
        }
    }

    /** Stores both; a null one is cleared. */
    public boolean saveHomeAndCompany(PoiSelectParam param, RpcPoi home, RpcPoi company,
                                      Callback2<HttpResultBase> callback) {
        String uid = param == null ? null : param.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        HomeCompanyStorage.saveHomePoi(context, uid, home);
        HomeCompanyStorage.saveCompanyPoi(context, uid, company);
        touch(uid);
        upload(param, callback);
        return true;
    }

    public HomeAndCompany queryHomeAndCompany(String uid) {
        return new HomeAndCompany(HomeCompanyStorage.getHomePoi(context, uid),
                HomeCompanyStorage.getCompanyPoi(context, uid));
    }

    /**
     * Sends home and company to the POI service with the sync switch; after the service accepts
     * them they count as loaded for the user.
     */
    public void batchUpdateHcInfo(final PoiSelectParam param, final boolean switchOn, final HcInfoCallback callback) {
        final String uid = param == null ? null : param.getUid();
        // Without a user the callback fails at once and no request is made.
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.onFailure(new IOException("no user"));
            }
            return;
        }
        // The pair is read once; the same snapshot is sent and reported back on success, even if
        // storage changes in the meantime.
        final HomeAndCompany hc = queryHomeAndCompany(uid);
        BatchUpdateParam request = buildRequest(param, hc);
        // The switch goes over the wire as 1 for on and 0 for off.
        request.searchSwitch = switchOn ? 1 : 0;
        ApiClient.getInstance(context).batchUpdate(request, new Callback2<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                // A null answer fails with a fixed message, a non-zero errno with the server's
                // errmsg; neither marks the user as loaded.
                if (result == null || result.errno != 0) {
                    if (callback != null) {
                        callback.onFailure(new IOException(result == null ? "empty answer" : result.errmsg));
                    }
                    return;
                }
                HomeCompanyStorage.saveIsLoaded(context, uid, true);
                if (callback != null) {
                    callback.onSuccess(new HomeCompanyInfo(hc.home, hc.company, switchOn));
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    private void touch(String uid) {
        // Seconds since the epoch cast to int, e.g. 1,700,000,000,500 ms becomes 1,700,000,000;
        // the cast wraps once the count passes 2,147,483,647.
        HomeCompanyStorage.saveUpdateTime(context, uid, (int) (System.currentTimeMillis() / 1000));
    }

    /** Sends the stored pair to the POI service when the caller waits for the answer. */
    private void upload(PoiSelectParam param, Callback2<HttpResultBase> callback) {
        // No callback means no upload: callers that don't wait for an answer only change local
        // storage.
        if (callback == null) {
            return;
        }
        ApiClient.getInstance(context).batchUpdate(buildRequest(param, queryHomeAndCompany(param.getUid())), callback);
    }

    private BatchUpdateParam buildRequest(PoiSelectParam param, HomeAndCompany hc) {
        BatchUpdateParam request = ParamConverter.toBatchUpdateParam(param);
        request.requestScene = "home_company";
        // Only places with base_info are sent: home alone gives a one-item JSON array, and neither
        // gives an empty array.
        ArrayList<RpcPoiBaseInfo> places = new ArrayList<>();
        if (hc.home != null && hc.home.base_info != null) {
            places.add(hc.home.base_info);
        }
        if (hc.company != null && hc.company.base_info != null) {
            places.add(hc.company.base_info);
        }
        request.poi_info = new Gson().toJson(places);
        return request;
    }
}
