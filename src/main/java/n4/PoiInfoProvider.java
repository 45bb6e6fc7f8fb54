/*
 * Callback interface that supplies a POI record and a phone number when asked.
 */
package n4;

import com.sdk.poibase.model.RpcPoi;

public interface PoiInfoProvider {
    RpcPoi getPoi();

    String getPhoneNum();

}
