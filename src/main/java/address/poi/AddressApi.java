/*
 * Contract for keeping a user's home and company: single and combined writes and deletes report
 * success as a boolean, reads return a pair, and change events go out through the notifier.
 */
package address.poi;

import androidx.annotation.NonNull;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * Reads and changes the user's home and company addresses; the user is the one of the param's
 * user callback. Each write returns whether it was stored.
 */
public interface AddressApi {

    boolean updateHome(PoiSelectParam poiSelectParam, RpcPoi home);

    boolean updateCompany(PoiSelectParam poiSelectParam, RpcPoi company);

    boolean updateHomeAndCompany(PoiSelectParam poiSelectParam, RpcPoi home, RpcPoi company);

    boolean deleteHome(PoiSelectParam poiSelectParam);

    boolean deleteCompany(PoiSelectParam poiSelectParam);

    boolean deleteHomeAndCompany(PoiSelectParam poiSelectParam);

    /**
     * Marked non-null, so callers get a pair even for an unknown user; a missing place shows as a
     * null field inside it.
     */
    @NonNull
    HomeAndCompany getHomeAndCompany(String userId);

    /** Sends home and company to the POI service and sets whether the server keeps them. */
    void batchUpdateHcInfoSync(PoiSelectParam poiSelectParam, boolean switchOn, HcInfoCallback callback);

    @NonNull
    HomeCompanyNotifier getNotifier();
}
