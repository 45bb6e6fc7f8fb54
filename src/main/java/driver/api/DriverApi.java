/*
 * Groups the API name constant, a callback that receives either a POI result or error text, and a
 * static call that launches SelfNaviActivity.
 */
package driver.api;

import com.didi.nav.driving.sdk.navi.SelfNaviActivity;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class DriverApi {

    public interface PoiCallback {
        void onSuccess(RpcPoiBaseInfo poi);

        void onError(String errMsg);
    }

    public static final String API_NAME = "DidiDriverApi";

    public static void startSelfNavi() {
        SelfNaviActivity.launch();
    }

}
