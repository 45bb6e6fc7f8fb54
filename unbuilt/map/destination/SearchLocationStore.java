package map.destination;

import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endInfor.DestationParkInfor;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.poi.FenceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.poi.ApiClient;
import app.poi.LogUtil2;
import maps.MapUtils;
import gt.BaseCache;
import cache.Callback2;
import util.CollectionUtils;
import request.LocationProvider;
import request.RequestParams;
import request.SearchTarget;
import event.CacheCallback;
import event.CacheEvent;
import rpc.RpcCallback;

/**
 * Holds the destination information of the location search, the current address and the
 * source of the latest destination request.
 */
public class SearchLocationStore extends BaseCache {

    public final String tag = SearchLocationStore.class.getSimpleName();

    public final static String ACTION_MODIFY_DESTINATION_ADDRESS = "com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS";

    public static volatile SearchLocationStore instance;
    public CommonAddressResult currentAddress;
    public CommonAddressResult previousAddress;
    public DestinationPointInfo destinationInfo;
    public LatLng latLng;
    public FenceInfo dropOffFence = null;
    public List<RpcPoi> recEndPoints = new ArrayList();
    public String requestSource = "";
    public int mapDragTimes = 0;
    public com.sdk.poibase.model.RpcPoi destinationPoi;


    /**
     * Shares the process-wide cache instance; getInstance() lazily creates the one that callers
     * normally use.
     */
    public SearchLocationStore() {
        super("framework-SearchLocationStore");
    }

    /**
     * Double-checked locking; it relies on instance being volatile so that no thread sees a partly
     * built store.
     */
    public static SearchLocationStore getInstance() {
        if (null == instance) {
            synchronized (SearchLocationStore.class) {
                if (null == instance) {
                    instance = new SearchLocationStore();
                }
            }
        }
        return instance;
    }
    public boolean hasParkLine() {
        return getParkInfor() != null && !TextUtils.isEmpty(getParkInfor().parkLineList);
    }

    /**
     * Returns the destination latitude and longitude.
     *
     * @return the destination latitude and longitude
     */
    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Sets the destination information.
     * <p>
     * Falls back to the poi of the destination information if the poi is null.
     *
     * @param pinfo  the destination information
     * @param latLng the destination latitude and longitude
     * @param poi   the destination poi
     * @param cityId the city ID
     */
    public void setDestination(DestinationPointInfo pinfo, LatLng latLng, com.sdk.poibase.model.RpcPoi poi, int cityId, boolean isHistory,
                               String requestSource, String searchId) {
        // The info is stored before the poi check, so even when no poi is found the new
        // destinationInfo replaces the old one.
        this.destinationInfo = pinfo;
        boolean hasPoi = false;
        if (poi != null) {
            hasPoi = true;
        } else {
            poi = pinfo.getFallbackPoi();
        }
        // With neither a given poi nor a fallback poi, listeners get event code 2 carrying only
        // the coordinates, and currentAddress and latLng keep their old values.
        if (poi == null) {
            previousAddress = currentAddress;
            addCallback(new CacheEvent(ACTION_MODIFY_DESTINATION_ADDRESS, 2, latLng));
        } else {
            previousAddress = currentAddress;
            LogUtil2.info("SearchLocationStore", "notifyDestinationAddressChanged cityId" + pinfo.cityId);
            // The flag slot gets isHistory, as in updateCurrentAddress: whether the destination
            // was picked from history.
            currentAddress = new CommonAddressResult(poi, isHistory, poi.base_info.displayname);
            currentAddress.setLanguage(pinfo.language);
            currentAddress.setGeofenceTags(pinfo.geofenceTags);
            currentAddress.setRecEndPoints(pinfo.getRecEndPoints());
            currentAddress.setDropOffFence(dropOffFence);
            currentAddress.setSourceType(requestSource);
            currentAddress.setSearchId(searchId);
            currentAddress.setDestinationPoi(destinationInfo.getDestinationPoi());
            this.latLng = latLng;
            // Event code 1 carries the rebuilt address; latLng is only moved forward on this path.
            addCallback(new CacheEvent(ACTION_MODIFY_DESTINATION_ADDRESS, 1, currentAddress));
        }
    }

    /**
     * Returns the list of recommended destination points.
     *
     * @return the list of destinations
     */
    public List<RpcPoi> getRecEndPoints() {
        // Null means no destination is known yet, while an empty list means a destination is known
        // but there are no recommendations.
        if (destinationInfo == null) {
            return null;
        }
        // Callers get a new list, so changing it never alters recEndPoints, although the poi
        // objects inside are shared and get searchId stamped on them.
        ArrayList<RpcPoi> arrayList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(recEndPoints)) {
            for (RpcPoi rpcPoi : recEndPoints) {
                rpcPoi.searchId = destinationInfo.searchId;
            }
            arrayList.addAll(recEndPoints);
        }
        return arrayList;
    }

    public String getRequestSource() {
        // An empty or null source is reported as "unknown" rather than "".
        if (TextUtils.isEmpty(requestSource)) {
            return "unknown";
        }
        return requestSource;
    }

    /**
     * 设置请求目的地信息来源
     */
    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    /**
     * Updates the destination information.
     *
     * @param info the destination information
     */
    public void updateDestinationInfo(DestinationPointInfo info) {
        destinationInfo = info;
        if (destinationInfo != null) {
            // A fence counts only when it has a non-empty fenceId; otherwise any previous fence is
            // dropped.
            if (destinationInfo.dropOffFenceInfoArray != null && !TextUtils.isEmpty(destinationInfo.dropOffFenceInfoArray.fenceId)) {
                dropOffFence = destinationInfo.dropOffFenceInfoArray;
            } else {
                dropOffFence = null;
            }
            // Replaces rather than appends, so the recommendations always match the latest info; a
            // null info leaves every field except destinationInfo untouched.
            recEndPoints.clear();
            recEndPoints.addAll(destinationInfo.getRecEndPoints());
        }
    }

    /**
     * Resets the destination state but keeps requestSource, destinationPoi, mapDragTimes and
     * provider.
     */
    public void clear() {
        this.destinationInfo = null;
        this.currentAddress = null;
        this.latLng = null;
        this.previousAddress = null;
        this.recEndPoints.clear();
        this.dropOffFence = null;
    }

    /**
     * Returns the user language.
     *
     * @return the user language
     */
    public String getLanguage() {
        return destinationInfo != null ? destinationInfo.language : null;
    }

    /**
     * Returns the map drag times which is number of time of dragging the map.
     *
     * @return the map drag times
     */
    public int getMapDragTimes() {
        return mapDragTimes;
    }

    /**
     * Requests the destination information for the given parameters and search target.
     */
    public void requestDestinationInfo(RequestParams reqParams, SearchTarget location, final Callback2<DestinationPointInfo> callback) {
        // Without a context neither location nor service can be obtained, so the request is
        // silently skipped and the callback is never called.
        if (reqParams == null || reqParams.getContext() == null) {
            return;
        }

        final DestinationPointParam param = new DestinationPointParam();

        /* 业务id  */
        param.productid = reqParams.getProductId();
        param.accKey = reqParams.getAccKey();
        param.accessKeyId = reqParams.accessKeyId;
        final DIDILocation location1 = DIDILocationManager.getInstance(reqParams.getContext()).getDIDILocation();
        if (location1 != null) {
            /* 获取当前经纬度 */
            RpcPoiBaseInfo currentAddress = new RpcPoiBaseInfo();
            currentAddress.lat = location1.getLatitude();
            currentAddress.lng = location1.getLongitude();
            param.currentAddress = currentAddress;

            /* 设置用户位置准确度 */
            param.userLocAccuracy = location1.getAccuracy();
            /* 设置用户定位provider */
            param.userLocProvider = location1.getProvider();
        }

        /* 获取搜索的经纬度 */
        if (location != null) {
            RpcPoiBaseInfo searchTargetAddress = new RpcPoiBaseInfo();
            searchTargetAddress.lat = location.latLng.latitude;
            searchTargetAddress.lng = location.latLng.longitude;
            param.searchTargetAddress = searchTargetAddress;

        }

        /* 设置坐标类型 */
        if (location != null) {
            // A coordinate type the caller already set is kept; otherwise it is chosen from the
            // map vendor, and it stays empty when there is no map.
            if (TextUtils.isEmpty(location.coordinateType)) {
                Map map = reqParams.getMap();
                if (map != null) {
                    if (map.getMapVendor() == MapVendor.GOOGLE) {
                        location.coordinateType = "wgs84";
                    } else {
                        location.coordinateType = "gcj02";
                    }
                }
            }
            param.coordinateType = location.coordinateType;
        }

        param.token = reqParams.getToken();
        param.callerId = reqParams.getCallerId();
        param.passengerId = reqParams.getPassengerId();
        // search_poi is sent as sug_poi
        if ("search_poi".equalsIgnoreCase(requestSource)) {
            param.requestSourceType = "sug_poi";
        } else {
            param.requestSourceType = requestSource;
        }

        param.preChooseStartPoi = reqParams.getStartPoi() != null ? reqParams.getStartPoi().base_info : null;

        /* 设置预选搜索目的地信息 */
        if (isPoiRequestSource() && destinationPoi != null) {
            param.preChooseDestationPoi = destinationPoi.base_info;
        } else if ("default".equalsIgnoreCase(requestSource)) {

            param.preChooseDestationPoi =
                    reqParams.getDestPoi() != null ? reqParams.getDestPoi().base_info : null;
        } else if (currentAddress != null && currentAddress.getPoi() != null) {
            param.preChooseDestationPoi = currentAddress.getPoi().base_info;
        }

        // Tags only a preselected poi that has no tag yet, so an existing specialPoiTag is never
        // overwritten.
        if (reqParams.shouldTagSpecialPoi() && param.preChooseDestationPoi != null && TextUtils.isEmpty(param.preChooseDestationPoi.specialPoiTag)) {
            // 打tag
            param.preChooseDestationPoi.specialPoiTag = "100";
        }

        /* 请求发起方类型 */
        param.requesterType = MapUtils.getAppChannel(reqParams.getContext());
        ApiClient.getService(reqParams.getContext(), reqParams.getLanguage()).queryDestinationInfo(param, new RpcCallback<DestinationPointInfo>() {
            @Override
            public void onSuccess(DestinationPointInfo pinfo) {
                // Timestamps are applied before the callback, so receivers see curTimeMills
                // already set.
                stampTimes(pinfo);
                if (callback != null) {
                    // A null result is dropped without calling either onSuccess or onError.
                    if (pinfo != null) {
                        callback.onSuccess(pinfo);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A cancelled request is only logged, and the callback is not told.
                if (e != null && "Canceled".equals(e.getMessage())) {
                    LogUtil2.info("SearchLocationStore", "取消了请求");
                } else {
                    if (callback != null) {
                        callback.onError(-1);
                    }
                }
            }

        });

        //请求发出后置空预选目的地
        setDestinationPoi(null);
        //请求发出后置空
        setRequestSource("");
    }

    /**
     * Returns the current address.
     *
     * @return the current address
     */
    public CommonAddressResult getCurrentAddress() {
        return currentAddress;
    }


    /**
     * Updates the current address.
     *
     * @param addressResult the new current address
     */
    public void updateCurrentAddress(com.sdk.poibase.model.RpcPoi addressResult, boolean isHistory, LatLng latLng, String requestSource, String sourceType, String searchId) {
        previousAddress = currentAddress;
        // addressResult must not be null, because its base_info is dereferenced here.
        currentAddress = new CommonAddressResult(addressResult, isHistory, addressResult.base_info.displayname);
        // The language is set from the user language of the destination information.
        currentAddress.setLanguage(getLanguage());
        currentAddress.setSourceType(sourceType);
        this.latLng = latLng;
        // Destination-derived details are copied only when destinationInfo is known; otherwise the
        // address carries just the poi and source.
        if (currentAddress != null && destinationInfo != null) {
            currentAddress.setGeofenceTags(destinationInfo.geofenceTags);
            currentAddress.setRecEndPoints(destinationInfo.recEndPoints);
            currentAddress.setDropOffFence(dropOffFence);
            currentAddress.setSearchId(searchId);
            currentAddress.setDestinationPoi(destinationInfo.getDestinationPoi());
        }
        addCallback(new CacheEvent(ACTION_MODIFY_DESTINATION_ADDRESS, 1, currentAddress));
    }

    /**
     * Returns the destination.
     *
     * @return the destination poi
     */
    public RpcPoi getDestinationPoiFromInfo() {
        return destinationInfo != null ? destinationInfo.getDestinationPoi() : null;
    }

    /**
     * Returns the park information.
     *
     * @return the park information
     */
    public DestationParkInfor getParkInfor() {
        return destinationInfo == null ? null : destinationInfo.parkInfor;
    }


    /**
     * Sets the current address.
     *
     * @param currentAddress the new current address
     */
    public void setCurrentAddress(CommonAddressResult currentAddress) {
        this.currentAddress = currentAddress;
        // latLng follows the address only for a located poi; otherwise the previous coordinates
        // stay.
        if (currentAddress != null && currentAddress.getPoi() != null && currentAddress.getPoi().isLocated()) {
            this.latLng = new LatLng(currentAddress.getPoi().base_info.lat, currentAddress.getPoi().base_info.lng);
        }
    }


    public LocationProvider provider = null;

    /**
     * Returns LocationProvider.
     *
     * @return the LocationProvider
     */
    public LocationProvider getProvider() {
        return provider;
    }

    /**
     * Sets the LocationProvider.
     *
     * @param provider the LocationProvider
     */
    public void setProvider(LocationProvider provider) {
        this.provider = provider;
    }

    /**
     * Sets the map drag times.
     *
     * @param mapDragTimes the map drag times
     */
    public void setMapDragTimes(int mapDragTimes) {
        MapUtils.logDebug(tag, "setMapDragTimes--mapDragTimes=" + mapDragTimes);
        this.mapDragTimes = mapDragTimes;
    }

    public com.sdk.poibase.model.RpcPoi getDestinationPoi() {
        return destinationPoi;
    }

    public void setDestinationPoi(com.sdk.poibase.model.RpcPoi destinationPoi) {
        this.destinationPoi = destinationPoi;
    }

    /**
     * Returns whether a request source is from rec poi, sug poi, or search poi.
     *
     * @return true if a request source is from rec poi, sug poi, or search poi
     */
    public boolean isPoiRequestSource() {
        // Case-sensitive here, unlike the equalsIgnoreCase checks in requestDestinationInfo, so
        // "SEARCH_POI" counts as a poi source there but not here.
        return "rec_poi".equals(requestSource) || "sug_poi".equals(requestSource) || "search_poi".equals(requestSource);
    }

    @Override
    public void addCallback(CacheCallback pstoreCallback) {
        super.addCallback(pstoreCallback);
    }

    /**
     * Records times.
     *
     * @param pInfo the DestinationPointInfo object
     */
    public void stampTimes(DestinationPointInfo pInfo) {
        if (pInfo == null) {
            return;
        }

        // A single timestamp is taken so that every poi in one response carries the same
        // curTimeMills.
        long curTimes = System.currentTimeMillis();
        List<RpcPoi> recPois = pInfo.getRecEndPoints();
        if (!CollectionUtils.isEmpty(recPois)) {
            for (RpcPoi poi : pInfo.getRecEndPoints()) {
                poi.curTimeMills = curTimes;
            }
        }

        if (pInfo.getFallbackPoi() != null) {
            pInfo.getFallbackPoi().curTimeMills = curTimes;
        }
    }

    /**
     * Returns a drop-off fence information.
     *
     * @return the drop-off fence information
     */
    public FenceInfo getDropOffFence() {
        return dropOffFence;
    }
}
