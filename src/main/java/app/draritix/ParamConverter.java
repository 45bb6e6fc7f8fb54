/*
 * Converts the POI library's parameter objects into the parameter types used for selection, batch
 * updates and guess-destination switching, copying fields one at a time. Each method returns a new
 * object, and a null input gives an empty default instance rather than null. The methods that read
 * a user-info callback handle it in two ways: toBatchUpdateParam and toGuessDestSwitchParam let
 * callback credentials override the copied ones and fall back to the source fields, while
 * toBatchUpdateParamFromAddress takes the callback's values as they are.
 */
package app.draritix;

import android.text.TextUtils;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.homecompany.param.GuessDestSwitchParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.scene.SceneInfoParam;

public class ParamConverter {

    public static PoiSelectParam toPoiSelectParam(AddressParam addressParam) {
        // A null source gives a default PoiSelectParam, so callers can use the result without a
        // null check.
        if (addressParam == null) {
            return new PoiSelectParam();
        }

        PoiSelectParam poiSelectParam = new PoiSelectParam();

        poiSelectParam.city_id = addressParam.city_id;
        poiSelectParam.departure_time = addressParam.departure_time;
        poiSelectParam.query = addressParam.query;
        poiSelectParam.order_type = addressParam.order_type;
        poiSelectParam.assist = addressParam.assist;
        poiSelectParam.mansearch = addressParam.mansearch;
        poiSelectParam.is_no_cache = addressParam.is_no_cache;
        poiSelectParam.is_test = addressParam.is_test;

        poiSelectParam.productid = addressParam.productid;
        poiSelectParam.accKey = addressParam.accKey;
        poiSelectParam.mapType = addressParam.mapType;
        // The source uses snake_case names such as coordinate_type and requester_type, and the
        // target uses camelCase, so each pair is matched by meaning rather than by name.
        poiSelectParam.coordinateType = addressParam.coordinate_type;
        poiSelectParam.requesterType = addressParam.requester_type;
        poiSelectParam.currentAddress = addressParam.currentAddress;
        // The source's targetAddress is wrapped in a new RpcPoi and becomes the start point of the
        // selection pair.
        RpcPoi rpcpoi = new RpcPoi(addressParam.targetAddress);
        poiSelectParam.startPoiAddressPair = new PoiSelectPointPair(rpcpoi);
        poiSelectParam.addressType = addressParam.addressType;
        poiSelectParam.showSelectCity = addressParam.showSelectCity;
        poiSelectParam.canSelectCity = addressParam.canSelectCity;
        poiSelectParam.isCrossCity = addressParam.isCrossCity;
        poiSelectParam.showAllCity = addressParam.showAllCity;

        poiSelectParam.fontScale = addressParam.fontScale;
        poiSelectParam.hideHomeCompany = addressParam.hideHomeCompany;
        poiSelectParam.isGlobalRequest = addressParam.isGlobalRequest;
        poiSelectParam.searchHint = addressParam.searchHint;
        poiSelectParam.passengerType = addressParam.passengerType;

        // These are reference assignments, so both parameter objects call into the same callback
        // instances.
        poiSelectParam.managerCallback = addressParam.managerCallback;
        poiSelectParam.getUserInfoCallback = addressParam.getUserInfoCallback;
        // getCities is read from the source and written to the new object before
        // isDisplayTrafficReport is copied.
        java.util.ArrayList<com.sdk.poibase.model.city.RpcCity> cities = addressParam.getCities();
        poiSelectParam.setCities(cities);
        poiSelectParam.isDisplayTrafficReport = addressParam.isDisplayTrafficReport;

        //统一语种
        poiSelectParam.lang = addressParam.lang;
        //AK
        poiSelectParam.accessKeyId = addressParam.accessKeyId;
        return poiSelectParam;
    }

    public static BatchUpdateParam toBatchUpdateParam(PoiSelectParam updateParam) {
        BatchUpdateParam batchUpdateParam = new BatchUpdateParam();
        // A null source gives an empty BatchUpdateParam with every field at its default.
        if (updateParam == null) {
            return batchUpdateParam;
        }
        batchUpdateParam.productid = updateParam.productid;
        batchUpdateParam.accKey = updateParam.accKey;
        batchUpdateParam.mapType = updateParam.mapType;
        batchUpdateParam.coordinateType = updateParam.coordinateType;
        batchUpdateParam.requesterType = updateParam.requesterType;
        batchUpdateParam.searchTargetAddress = updateParam.searchTargetAddress;
        batchUpdateParam.currentAddress = updateParam.currentAddress;
        // phoneNum and token are set from updateParam here, before the callback block, so they
        // already hold the source values if the callback is absent.
        batchUpdateParam.phoneNum = updateParam.phoneNum;
        batchUpdateParam.token = updateParam.token;
        batchUpdateParam.callerId = updateParam.callerId;
        batchUpdateParam.passengerType = updateParam.passengerType;
        batchUpdateParam.extendParam = updateParam.extendParam;
        batchUpdateParam.isGlobalRequest = updateParam.isGlobalRequest;
        batchUpdateParam.lang = updateParam.lang;
        // When a callback is present, its uid, token and phone number replace the values copied
        // above, even if the callback returns null or empty.
        if (updateParam.getUserInfoCallback != null) {
            batchUpdateParam.userId = updateParam.getUserInfoCallback.getUid();
            batchUpdateParam.token = updateParam.getUserInfoCallback.getToken();
            batchUpdateParam.phoneNum = updateParam.getUserInfoCallback.getPhoneNum();
        }

        // Each credential falls back to the source field only when it is still null or empty. For
        // example, if the callback returns uid "u1" and an empty token, userId stays "u1" and
        // token is restored from updateParam.token. Without a callback, userId was never set, so
        // it always comes from updateParam.userId here.
        if (TextUtils.isEmpty(batchUpdateParam.userId)) {
            batchUpdateParam.userId = updateParam.userId;
        }

        if (TextUtils.isEmpty(batchUpdateParam.phoneNum)) {
            batchUpdateParam.phoneNum = updateParam.phoneNum;
        }

        if (TextUtils.isEmpty(batchUpdateParam.token)) {
            batchUpdateParam.token = updateParam.token;
        }

        //AK
        batchUpdateParam.accessKeyId = updateParam.accessKeyId;
        //地址类型
        batchUpdateParam.addressType = updateParam.addressType;
        return batchUpdateParam;
    }

    /**
     * Builds a batch-update param from an AddressParam. targetAddress maps to searchTargetAddress
     * and extendParams maps to extendParam.
     */
    public static BatchUpdateParam toBatchUpdateParamFromAddress(AddressParam addressParam) {
        BatchUpdateParam batchUpdateParam = new BatchUpdateParam();
        if (addressParam == null) {
            return batchUpdateParam;
        }
        batchUpdateParam.productid = addressParam.productid;
        batchUpdateParam.accKey = addressParam.accKey;
        batchUpdateParam.mapType = addressParam.mapType;
        batchUpdateParam.coordinateType = addressParam.coordinate_type;
        batchUpdateParam.requesterType = addressParam.requester_type;
        batchUpdateParam.searchTargetAddress = addressParam.targetAddress;
        batchUpdateParam.currentAddress = addressParam.currentAddress;
        batchUpdateParam.callerId = addressParam.callerId;
        batchUpdateParam.passengerType = addressParam.passengerType;
        batchUpdateParam.extendParam = addressParam.extendParams;
        batchUpdateParam.isGlobalRequest = addressParam.isGlobalRequest;
        batchUpdateParam.lang = addressParam.lang;
        batchUpdateParam.accessKeyId = addressParam.accessKeyId;
        // Unlike toBatchUpdateParam, this path has no fallback. Callback values are kept even when
        // empty. Without a callback, phoneNum, token and userId stay unset, because AddressParam
        // supplies none of them here.
        if (addressParam.getUserInfoCallback != null) {
            batchUpdateParam.phoneNum = addressParam.getUserInfoCallback.getPhoneNum();
            batchUpdateParam.token = addressParam.getUserInfoCallback.getToken();
            batchUpdateParam.userId = addressParam.getUserInfoCallback.getUid();
        }
        batchUpdateParam.addressType = addressParam.addressType;
        return batchUpdateParam;
    }

    /**
     * Builds a batch-update param from a scene, with no callback lookup. userId, token and
     * phoneNum come straight from the SceneInfoParam, and addressType is not set.
     */
    public static BatchUpdateParam toBatchUpdateParamFromScene(SceneInfoParam sceneInfoParam) {
        BatchUpdateParam batchUpdateParam = new BatchUpdateParam();
        if (sceneInfoParam == null) {
            return batchUpdateParam;
        }
        batchUpdateParam.productid = sceneInfoParam.productid;
        batchUpdateParam.accKey = sceneInfoParam.accKey;
        batchUpdateParam.mapType = sceneInfoParam.mapType;
        batchUpdateParam.coordinateType = sceneInfoParam.coordinateType;
        batchUpdateParam.requesterType = sceneInfoParam.requesterType;
        batchUpdateParam.searchTargetAddress = sceneInfoParam.searchTargetAddress;
        batchUpdateParam.currentAddress = sceneInfoParam.currentAddress;
        batchUpdateParam.phoneNum = sceneInfoParam.phoneNum;
        batchUpdateParam.token = sceneInfoParam.token;
        batchUpdateParam.callerId = sceneInfoParam.callerId;
        batchUpdateParam.passengerType = sceneInfoParam.passengerType;
        batchUpdateParam.extendParam = sceneInfoParam.extendParam;
        batchUpdateParam.isGlobalRequest = sceneInfoParam.isGlobalRequest;
        batchUpdateParam.lang = sceneInfoParam.lang;
        // token and phoneNum are assigned again with the same source values as above, so the
        // result matches a single assignment.
        batchUpdateParam.userId = sceneInfoParam.userId;
        batchUpdateParam.token = sceneInfoParam.token;
        batchUpdateParam.phoneNum = sceneInfoParam.phoneNum;
        batchUpdateParam.accessKeyId = sceneInfoParam.accessKeyId;
        return batchUpdateParam;
    }

    /**
     * Follows the same copy, override and fallback order as toBatchUpdateParam, but builds a
     * GuessDestSwitchParam. It adds the city id and leaves addressType unset.
     */
    public static GuessDestSwitchParam toGuessDestSwitchParam(PoiSelectParam updateParam) {
        GuessDestSwitchParam batchUpdateParam = new GuessDestSwitchParam();
        if (updateParam == null) {
            return batchUpdateParam;
        }
        batchUpdateParam.productid = updateParam.productid;
        batchUpdateParam.accKey = updateParam.accKey;
        batchUpdateParam.mapType = updateParam.mapType;
        batchUpdateParam.coordinateType = updateParam.coordinateType;
        batchUpdateParam.requesterType = updateParam.requesterType;
        batchUpdateParam.searchTargetAddress = updateParam.searchTargetAddress;
        batchUpdateParam.currentAddress = updateParam.currentAddress;
        batchUpdateParam.phoneNum = updateParam.phoneNum;
        batchUpdateParam.token = updateParam.token;
        batchUpdateParam.callerId = updateParam.callerId;
        batchUpdateParam.passengerType = updateParam.passengerType;
        batchUpdateParam.extendParam = updateParam.extendParam;
        batchUpdateParam.isGlobalRequest = updateParam.isGlobalRequest;
        batchUpdateParam.lang = updateParam.lang;
        // Callback credentials win here as well. The empty checks below then restore any that came
        // back null or empty from updateParam.
        if (updateParam.getUserInfoCallback != null) {
            batchUpdateParam.userId = updateParam.getUserInfoCallback.getUid();
            batchUpdateParam.token = updateParam.getUserInfoCallback.getToken();
            batchUpdateParam.phoneNum = updateParam.getUserInfoCallback.getPhoneNum();
        }

        if (TextUtils.isEmpty(batchUpdateParam.userId)) {
            batchUpdateParam.userId = updateParam.userId;
        }

        if (TextUtils.isEmpty(batchUpdateParam.phoneNum)) {
            batchUpdateParam.phoneNum = updateParam.phoneNum;
        }

        if (TextUtils.isEmpty(batchUpdateParam.token)) {
            batchUpdateParam.token = updateParam.token;
        }

        //AK
        batchUpdateParam.accessKeyId = updateParam.accessKeyId;
        //城市id
        batchUpdateParam.cityId = updateParam.city_id;
        return batchUpdateParam;
    }

}
