/*
 * Holds one process-wide record of the chosen departure point and the pick-up station data around
 * it. fetchStartInfo builds a StartInfoParam from the caller's parameters and the stored centerPoi
 * and source, then reports the trimmed server result through a Callback2. A result passed back
 * into updateStationsInfo refreshes the stored fence, center and recommended points.
 * setDepartureInfo and updateStartAddress then build a new currentAddress, shift the old one into
 * lastAddress, and hand an ACTION_MODIFY_DEPARTURE_ADDRESS ActionCallback to addCallback. All
 * state lives in public mutable fields with no locking beyond singleton creation.
 */
package app.departure2;

import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;

import callback.ActionCallback;
import callback.CacheCallback;
import common.AppContext;
import app.geo.SearchArea;
import logging.LogUtil;
import maputil.MapUtils;
import model.DepartureLocation;
import model.DepartureParams;
import model.LocationInfo;
import model.OrderInfo;
import app.poi.ApiClient;
import rpc.RpcCallback;
import gt.BaseCache;
import store.Callback2;
import util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DepartureLocationStore extends BaseCache {

    public final String TAG = DepartureLocationStore.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built store.
     */
    public static volatile DepartureLocationStore instance;
    /**
     * Sent unchanged as filterRec on every start-info request.
     */
    public static final int FILTER_REC = 2;
    public ReverseStationsInfo reverseStationsInfo;
    //围栏信息
    public FenceInfo fenceInfo = null;
    public List<RpcPoi> recStartPoints = new ArrayList<>();
    /**
     * Sent as requestScene on every start-info request.
     */
    public static final String REQUEST_SCENE = "fix_order_start";
    public static final String ACTION_MODIFY_DEPARTURE_ADDRESS = "com.didi.passenger.ACTION_MODIFY_DEPARTURE_ADDRESS";
    //当前的地址信息
    public CommonAddressResult currentAddress;
    public LatLng latLng;
    //上次的地址信息
    public CommonAddressResult lastAddress;
    //订单信息
    public OrderInfo orderInfo;
    /**
     * Read as requestSrcType by the next fetchStartInfo, which then resets it to "default", so a
     * value set here applies to one request only.
     */
    public String source = "default";

    /**
     * Only stored and logged here; no method in this class reads it for any decision.
     */
    public int mapDragTimes = 0;
    //请求上车点中心点
    public RpcPoi centerPoi = null;

    public DepartureLocationStore() {
        super("framework-DepartureLocationStore");
    }

    public static DepartureLocationStore getInstance() {
        if (instance == null) {
            synchronized (DepartureLocationStore.class) {
                if (instance == null) {
                    instance = new DepartureLocationStore();
                }
            }
        }
        return instance;
    }

    public CommonAddressResult getLastAddress() {
        return lastAddress;
    }

    /**
     * Null or empty source reads as "unknown" rather than the "default" that fetchStartInfo
     * restores.
     */
    public String getSource() {
        if (TextUtils.isEmpty(source)) {
            return "unknown";
        }
        return source;
    }

    public CommonAddressResult getCurrentAddress() {
        return currentAddress;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }


    /**
     * Returns null while no station info is stored, otherwise a new list, empty if there are no
     * points. The RpcPoi objects themselves are shared, and each one has its searchId overwritten
     * with the current result's searchId on every call.
     */
    public List<RpcPoi> getRecStartPoints() {
        if (reverseStationsInfo == null) {
            return null;
        }
        List<RpcPoi> returnList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(recStartPoints)) {
            for (RpcPoi startPoint : recStartPoints) {
                startPoint.searchId = reverseStationsInfo.searchId;
            }
            returnList.addAll(recStartPoints);
        }
        return returnList;
    }

    /**
     * Resets only location and station state; orderInfo, source, mapDragTimes and centerPoi keep
     * their values.
     */
    public void clear() {
        reverseStationsInfo = null;
        currentAddress = null;
        latLng = null;
        lastAddress = null;
        recStartPoints.clear();
        fenceInfo = null;
    }

    public String getLanguage() {
        if(reverseStationsInfo!=null){
            return reverseStationsInfo.language;
        }
        return null;
    }


    @Override
    public void addCallback(CacheCallback cacheCallback) {
        super.addCallback(cacheCallback);
    }


    /**
     * poiInfo and its base_info must be non-null, since the display name is read from them. The
     * previous address moves to lastAddress before the new one is built.
     */
    public void updateStartAddress(RpcPoi poiInfo, boolean isFromRpc, LatLng latLng,
                                   String language, String city, final String commercialId) {
        this.lastAddress = this.currentAddress;
        this.currentAddress = new CommonAddressResult(poiInfo, isFromRpc, poiInfo.base_info.displayname);
        this.currentAddress.setLanguage(language);
        this.currentAddress.setCity(city);
        this.latLng = latLng;
        if (this.currentAddress != null) {
            // Copies the name and address as built into the original fields, and attaches the
            // stored fence, centerPoi and commercialId.
            this.currentAddress.setOriginalName(this.currentAddress.getName());
            this.currentAddress.setOriginalAddress(this.currentAddress.getAddress());
            this.currentAddress.setFenceInfo(fenceInfo);
            this.currentAddress.setCommercialId(commercialId);
            this.currentAddress.setCenterPoi(centerPoi);
        }
        // Code 1 pairs the action with the new address object.
        addCallback(new ActionCallback(ACTION_MODIFY_DEPARTURE_ADDRESS,
                1, this.currentAddress));
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setMapDragTimes(int mapDragTimes) {
        MapUtils.log(TAG,
                "setMapDragTimes--mapDragTimes=" + mapDragTimes);
        this.mapDragTimes = mapDragTimes;
    }

    public int getMapDragTimes() {
        return mapDragTimes;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Returns without calling the callback when departure or its context is null. thisLocation and
     * its latLng must be non-null, as the reverse coordinates are read from them unguarded.
     */
    public void fetchStartInfo(DepartureParams departure,
                               LocationInfo lastLocation, DepartureLocation thisLocation,
                               final Callback2<ReverseStationsInfo> callback) {
        if (departure == null || departure.getContext() == null) {
            return;
        }
        StartInfoParam postParam = new StartInfoParam();
        postParam.productid = departure.getProductId();
        postParam.acckey = departure.getAccKey();
        postParam.reverseLng = thisLocation.latLng.longitude;
        postParam.reverseLat = thisLocation.latLng.latitude;
        //location info
        if (lastLocation != null) {
            postParam.accuracy = lastLocation.accuracy;
            postParam.provider = lastLocation.provider;
            postParam.userLng = lastLocation.longitude;
            postParam.userLat = lastLocation.latitude;
        }
        if (!TextUtils.isEmpty(departure.getCallerId())) {
            postParam.callerId = departure.getCallerId();
        }
        postParam.isPassenger = true;
        // When no coordinate type is given, the type is written back onto thisLocation and also
        // set on postParam, so this request carries it and later uses of thisLocation carry it.
        // Google maps get wgs84, any other vendor gcj02.
        if (!TextUtils.isEmpty(thisLocation.coordinateType)) {
            postParam.coordinateType = thisLocation.coordinateType;
        } else {
            Map map = departure.getMap();
            if (map != null) {
                if (map.getMapVendor() == MapVendor.GOOGLE) {
                    thisLocation.coordinateType = "wgs84";
                } else {
                    thisLocation.coordinateType = "gcj02";
                }
                postParam.coordinateType = thisLocation.coordinateType;
            }
        }
        postParam.token = departure.getToken();
        //账号信息
        postParam.passengerId = departure.getPassengerId();
        //出发时间
        postParam.departureTime = System.currentTimeMillis() / 1000;
        //地图sdk信息
        Map map = departure.getMap();
        if (map != null) {
            postParam.mapSdkType = MapUtils.getVendorPrefix(map.getMapVendor());
        }
        postParam.filterRec = FILTER_REC;
        postParam.lang = AppContext.getInstance().getLanguage();
        postParam.requsterType = departure.getRequesterType();

        // The stored center POI, possibly null, is sent as the order start point.
        postParam.orderStartPoint = getCenterPoi();
        RpcPoi destPoi = departure.getDestPoi();
        // A destination is sent only when its base info is valid; otherwise destPoint is cleared
        // explicitly.
        if (destPoi != null && destPoi.isBaseInfoValid()) {
            postParam.destPoint = destPoi.base_info;
        } else {
            postParam.destPoint = null;
        }
        if (!TextUtils.isEmpty(source)) {
            postParam.requestSrcType = source;
        }
        postParam.requestScene = REQUEST_SCENE;
        if (!TextUtils.isEmpty(departure.getOrderId())) {
            postParam.orderId = departure.getOrderId();
        }
        ApiClient.getInstance(departure.getContext(), departure.getRpcConfig()).requestStartInfo(postParam,
                new RpcCallback<ReverseStationsInfo>() {
                    @Override
                    public void onSuccess(ReverseStationsInfo reverseStationsInfo) {
                        // Stamps the point lists before anything is cleared, so the time reflects
                        // receipt of the response.
                        markTimestamps(reverseStationsInfo);
                        if (reverseStationsInfo != null) {
                            // These fields are dropped from every result before the callback sees
                            // it; a result passed on to updateStationsInfo therefore carries no
                            // startFenceInfo.
                            reverseStationsInfo.depatureRecCardInfor = null;
                            reverseStationsInfo.stationInfo = null;
                            reverseStationsInfo.stationInfoV2 = null;
                            reverseStationsInfo.grayStartPoints = null;
                            reverseStationsInfo.startFenceInfo = null;
                            if (reverseStationsInfo.errno == 0) {
                                //两个点列表都为空时按失败处理
                                if (CollectionUtils.isEmpty(reverseStationsInfo.getStartPoiList()) && CollectionUtils.isEmpty(reverseStationsInfo.getRecPoiList())) {
                                    // errno 0 with both the start and recommended lists empty is
                                    // reported as error -1. Transport failures and a null body are
                                    // reported the same way.
                                    callback.onError(-1);
                                } else {
                                    callback.onSuccess(reverseStationsInfo);
                                }
                            } else {
                                callback.onError(reverseStationsInfo.errno);
                            }
                        } else {
                            callback.onError(-1);
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        callback.onError(-1);
                    }
                });
        // Runs right after the request is issued, not when it completes; postParam has already
        // captured the old source. For example, after setSource("rec_poi") the request carries
        // "rec_poi" and the store holds "default" again at once.
        setSource("default");
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCenterPoi(RpcPoi mapCenter) {
        centerPoi = mapCenter;
    }

    public RpcPoi getCenterPoi() {
        return centerPoi;
    }

    /**
     * All points in the recommended, start and recommended-destination lists get the same
     * millisecond value; null lists are skipped.
     */
    public void markTimestamps(ReverseStationsInfo info) {
        if (info == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();

        if (info.getRecPoiList() != null) {
            for (RpcPoi pPoi : info.getRecPoiList()) {
                pPoi.curTimeMills = currentTimeMillis;
            }
        }
        if (info.getStartPoiList() != null) {
            for (RpcPoi rPoi : info.getStartPoiList()) {
                rPoi.curTimeMills = currentTimeMillis;
            }
        }

        if (info.recDestination != null) {
            for (RpcPoi pPoi : info.recDestination) {
                pPoi.curTimeMills = currentTimeMillis;
            }
        }
    }

    /**
     * A non-null rpcPoi takes priority and marks the address as a suggestion or recommendation;
     * otherwise the departure POI from departureInfo is used. departureInfo must be non-null
     * whenever rpcPoi is null or a POI is found.
     */
    public void setDepartureInfo(ReverseStationsInfo departureInfo,
                                 LatLng latLng, RpcPoi rpcPoi, String cityId, String name) {
        this.reverseStationsInfo = departureInfo;
        RpcPoi poi;
        boolean isSugOrRec = false;
        if (rpcPoi != null) {
            poi = rpcPoi;
            isSugOrRec = true;
        } else {
            poi = departureInfo.getDeparturePoi();
        }

        // With no POI, only reverseStationsInfo has changed; the current and last addresses and
        // latLng stay as they were. Code 2 carries the bare coordinate instead of an address.
        if (poi == null) {
            addCallback(new ActionCallback(ACTION_MODIFY_DEPARTURE_ADDRESS,
                    2, latLng));
            return;
        }
        this.lastAddress = this.currentAddress;

        // A cityId of -1 is only logged; the city set below comes from the cityId parameter, not
        // from departureInfo.
        if (departureInfo.cityId == -1) {
            LogUtil.getLogger("DepartureLocationStore").log("getcityid is null");
        }
        this.currentAddress = new CommonAddressResult(poi, isSugOrRec, poi.base_info.displayname);
        this.currentAddress.setLanguage(departureInfo.language);
        this.currentAddress.setOriginalName(this.currentAddress.getName());
        this.currentAddress.setOriginalAddress(this.currentAddress.getAddress());
        this.currentAddress.setFenceInfo(fenceInfo);
        this.currentAddress.setCity(cityId);
        this.currentAddress.setCommercialId(name);
        this.currentAddress.setShowPassengerGuide(departureInfo.isShowPassengerGuide);
        SearchArea dragBorderInfo = departureInfo.dragBorderInfo;
        // The address gets a center POI only from the drag border, so without one it has none,
        // unlike updateStartAddress, which uses the stored centerPoi.
        if (dragBorderInfo != null) {
            this.currentAddress.setCenterPoi(dragBorderInfo.centerPos);
        }
        this.latLng = latLng;
        addCallback(new ActionCallback(ACTION_MODIFY_DEPARTURE_ADDRESS,
                1, this.currentAddress));
    }

    /**
     * True only for the exact source strings "rec_poi" and "sug_poi"; since fetchStartInfo resets
     * source, this holds only until the next fetch.
     */
    public boolean isRecOrSug() {
        return "rec_poi".equals(source) ||
                "sug_poi".equals(source);
    }

    /**
     * A null argument clears reverseStationsInfo but leaves fenceInfo, centerPoi and
     * recStartPoints untouched.
     */
    public void updateStationsInfo(ReverseStationsInfo stationsInfo) {
        this.reverseStationsInfo = stationsInfo;
        if (this.reverseStationsInfo != null) {
            // The fence is kept only when it has a non-empty fenceId; otherwise the stored fence
            // is cleared.
            if (this.reverseStationsInfo.startFenceInfo != null &&
                    !TextUtils.isEmpty(this.reverseStationsInfo.startFenceInfo.fenceId)) {
                this.fenceInfo = this.reverseStationsInfo.startFenceInfo;
            } else {
                this.fenceInfo = null;
            }

            SearchArea dragBorderInfo = this.reverseStationsInfo.dragBorderInfo;
            // centerPoi is replaced only when the new result supplies a center; otherwise the
            // earlier one stays.
            if (dragBorderInfo != null && dragBorderInfo.centerPos != null) {
                centerPoi = dragBorderInfo.centerPos;
            }

            // Replaces the stored points with the result's list, which must be non-null for
            // addAll.
            recStartPoints.clear();
            recStartPoints.addAll(this.reverseStationsInfo.recStartPoints);
        }

    }
}
