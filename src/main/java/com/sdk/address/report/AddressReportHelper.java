/*
 * Builds and starts a POI error report from a POI selection parameter. reportPoiWithParams copies
 * the user, app and SDK versions, product, query, current location and address-type name into a
 * FixInfo. It pairs that with a fixed OrderInfo whose only non-null value is business type "6",
 * and hands both to a ReportEntry. It then passes a PoiInfo for the chosen POI, plus the optional
 * location_type, entrance_type and userid values, to startReport with the page type. reportPoi
 * makes the same call without the extra values, and ADDRESS_TYPE_NAMES turns the numeric
 * addressType into the name sent.
 */
package com.sdk.address.report;

import android.app.Activity;
import android.util.SparseArray;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import com.didi.sdk.keyreport.reportparameter.input.OrderInfo;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

import device.DeviceInfo;

public class AddressReportHelper {

    /**
     * Maps PoiSelectParam.addressType to the address-type name sent with the report. Only keys 1
     * to 5 are filled in the static block, and lookups for any other key fall back to OTHER.
     */
    public static final SparseArray<String> ADDRESS_TYPE_NAMES = new SparseArray<>(5);
    public static final String OTHER = "other";
    public static final String HOME = "home";
    public static final String COMPANY = "company";
    public static final String PICKUP = "pickup";
    public static final String DROPOFF = "dropoff";

    static {
        ADDRESS_TYPE_NAMES.put(1, PICKUP);
        ADDRESS_TYPE_NAMES.put(2, DROPOFF);
        ADDRESS_TYPE_NAMES.put(3, HOME);
        ADDRESS_TYPE_NAMES.put(4, COMPANY);
        // Codes 2 and 5 both map to DROPOFF, so the report carries the same name for either.
        ADDRESS_TYPE_NAMES.put(5, DROPOFF);
    }


    /**
     * Returns without reporting when the activity or param is null. A null mCurrentRpcPoi still
     * reports, with an empty PoiInfo. A null reportParamsMap leaves locationType, entranceType and
     * userId on the PoiInfo unset.
     */
    public static void reportPoiWithParams(final Activity ctx, PoiSelectParam<?, ?> poiSelectParam,
                                     ReportEntry.DetailPageType type, RpcPoiBaseInfo mCurrentRpcPoi, @Nullable HashMap<String, String> reportParamsMap) {
        // Both are dereferenced below (ctx for the application context and the ReportEntry,
        // poiSelectParam for every field), so the null check must come first.
        if (ctx == null || poiSelectParam == null) {
            return;
        }
        FixInfo.FixInfoBuilder builder = new FixInfo.FixInfoBuilder();
        // User id and name are set only when a user-info callback is present; otherwise those
        // setters are never called.
        if (poiSelectParam.getUserInfoCallback != null) {
            builder.setUserId(poiSelectParam.getUserInfoCallback.getUid());
            builder.setUserName(poiSelectParam.getUserInfoCallback.getName());
        }
        builder.setBizType("2");
        builder.setAccKey(poiSelectParam.accKey);

        builder.setAppVersion(DeviceInfo.getAppVersion(ctx.getApplicationContext()));
        builder.setSdkVersion(SystemUtil.getVersion());
        builder.setProductId(String.valueOf(poiSelectParam.productid));
        builder.setRequesterType(poiSelectParam.requesterType);
        // A null query is sent as an empty string rather than null.
        builder.setQuery(poiSelectParam.query == null ? "" : poiSelectParam.query);
        // City, longitude and latitude are set only with a current address, each converted via
        // String.valueOf.
        if (poiSelectParam.currentAddress != null) {
            builder.setCityId(String.valueOf(poiSelectParam.currentAddress.city_id));
            builder.setLng(String.valueOf(poiSelectParam.currentAddress.lng));
            builder.setLat(String.valueOf(poiSelectParam.currentAddress.lat));
        }
        // Example: addressType 4 gives "company", while 0 or 7 gives "other" through the fallback.
        builder.setAddressType(ADDRESS_TYPE_NAMES.get(poiSelectParam.addressType, OTHER));

        final FixInfo fixInfo = new FixInfo(builder);
        // Anonymous OrderInfo with no order context: every getter returns null except
        // getBusinessType.
        final OrderInfo orderInfo = new OrderInfo() {
            @Override
            public String getOrderID() {
                return null;
            }

            @Override
            public String getOrigin() {
                return null;
            }

            @Override
            public String getPasscode() {
                return null;
            }

            @Override
            public String getPageSource() {
                return null;
            }

            @Override
            public String getOrderType() {
                return null;
            }

            @Override
            public String getOrderStatus() {
                return null;
            }

            @Override
            public String getTravelID() {
                return null;
            }

            @Override
            public String getRouteID() {
                return null;
            }

            @Override
            public String getDirection() {
                return null;
            }

            @Override
            public String getLatitude() {
                return null;
            }

            @Override
            public String getLongitude() {
                return null;
            }

            @Override
            public String getBusinessType() {
                return "6";
            }

            @Override
            public String getDriverId() {
                return null;
            }
        };
        ReportEntry entry = new ReportEntry(ctx, fixInfo, orderInfo);
        // Created up front so startReport always gets a non-null PoiInfo, even when no POI is
        // selected.
        ReportEntry.PoiInfo destinationInfo_v2 = new ReportEntry.PoiInfo();
        if (mCurrentRpcPoi != null) {
            destinationInfo_v2 = new ReportEntry.PoiInfo();
            destinationInfo_v2.poiId = mCurrentRpcPoi.poi_id;
            destinationInfo_v2.address = mCurrentRpcPoi.address;
            destinationInfo_v2.displayName = mCurrentRpcPoi.displayname;
            // The POI's coordinates are passed latitude first, then longitude.
            LatLng startLocation = new LatLng(mCurrentRpcPoi.lat, mCurrentRpcPoi.lng);
            destinationInfo_v2.location = startLocation;
        }

        // A key missing from the map yields null for that PoiInfo field.
        if (reportParamsMap != null) {
            destinationInfo_v2.locationType = reportParamsMap.get("location_type");
            destinationInfo_v2.entranceType = reportParamsMap.get("entrance_type");
            destinationInfo_v2.userId = reportParamsMap.get("userid");
        }

        entry.startReport(type, destinationInfo_v2);
    }

    /**
     * Same as reportPoiWithParams with no extra report values, so the PoiInfo gets no
     * location_type, entrance_type or userid.
     */
    public static void reportPoi(final Activity ctx, PoiSelectParam poiSelectParam,
                                     ReportEntry.DetailPageType type, RpcPoiBaseInfo mCurrentRpcPoi) {
        reportPoiWithParams(ctx, poiSelectParam,
                                     type, mCurrentRpcPoi, null);
    }

}
