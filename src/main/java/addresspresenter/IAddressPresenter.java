/*
 * Calls the address page makes on its presenter, from loading lists and searching through picking,
 * history and home and company, to sign-out.
 */
package addresspresenter;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * What the address page asks of its presenter.
 */
public interface IAddressPresenter {

    /** Ties the presenter to the page's key (its hashCode). */
    void bindHost(int hostKey);

    /** Recommendations for the page (no query). */
    void loadRecommend(AddressParam param);

    /** Suggestions for the query; isShowQuery when the user pressed search. */
    void search(AddressParam param, String query, boolean isShowQuery);

    /** A suggestion that must be completed by the service before it is returned. */
    void selectSugPoi(AddressParam param, RpcPoi poi);

    /**
     * Completes the POI with the service and hands the completed place to the page.
     */
    void requestPoiDetail(AddressParam param, RpcPoi poi);

    /**
     * Called for a tapped list item so the click can be tracked.
     */
    void onPoiClicked(AddressParam param, RpcPoi poi, String from);

    /** Keeps the picked place as history for the page's city. */
    void saveSelectedPoi(AddressParam param, RpcPoi poi);

    /** Removes a place from the user's history. */
    void deletePoi(AddressParam param, RpcPoi poi);

    /** The user asked to remove the saved home (3) or company (4). */
    void editCommonAddress(AddressParam param, int addressType);

    /** Whether home and company are kept on the server. */
    void switchBackupServer(AddressParam param, boolean on);

    /**
     * The user signed out: pending answers and the home and company block must be dropped.
     */
    void onLogout(AddressParam param);
}
