/*
 * Callbacks for address changes: a removal and an update for each place, one update carrying both
 * places, and clearViews for a full removal.
 */
package address.poi;

import com.sdk.poibase.model.RpcPoi;

/**
 * Told by {@link HomeCompanyNotifier} when the user's home or company address changes.
 */
public interface HomeCompanyListener {

    void onHomeRemoved();

    void onHomePoiChanged(RpcPoi poi);

    void onCompanyRemoved();

    void onCompanyPoiChanged(RpcPoi poi);

    void onPoisChanged(RpcPoi home, RpcPoi company);

    /** Home and company were both removed. */
    void clearViews();
}
