// Stand-in for the map POI-select SDK's address result: the POI a pin resolved to, whether the driver moved the pin, the candidate POIs and what the page attached to it.
package com.didi.sdk.map.common.base.model;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonAddressResult {
    private final RpcPoi poi;
    private final boolean manual;
    private final String displayName;
    private final List<RpcPoi> poiList = new ArrayList<>();
    private String reason;
    private String language;
    private String city;
    private String originalName;
    private RpcPoi originalAddress;
    private FenceInfo fenceInfo;
    private String commercialId;
    private RpcPoi centerPoi;
    private boolean showPassengerGuide;
    private ArrayList<String> geofenceTags = new ArrayList<>();
    private ArrayList<RpcPoi> recEndPoints = new ArrayList<>();
    private FenceInfo dropOffFence;
    private String sourceType;
    private String searchId;
    private RpcPoi destinationPoi;
    private String operation;
    private String source;

    public CommonAddressResult(RpcPoi poi, boolean manual, String displayName) {
        this.poi = poi;
        this.manual = manual;
        this.displayName = displayName;
        if (poi != null) {
            poiList.add(poi);
            if (poi.getSubPois() != null) {
                poiList.addAll(poi.getSubPois());
            }
        }
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public RpcPoi getAddress() {
        return poi;
    }

    public RpcPoi getRpcPoi() {
        return poi;
    }

    /** An address is usable when its POI carries valid base info. */
    public boolean isAvailable() {
        return poi != null && poi.isBaseInfoValid();
    }

    /** The POI's display name. */
    public String getName() {
        return poi != null && poi.base_info != null && poi.base_info.displayname != null ? poi.base_info.displayname : displayName;
    }

    public List<RpcPoi> getPoiList() {
        return poiList;
    }

    public boolean isManual() {
        return manual;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The city of the POI, "" when unknown. */
    public String getCityId() {
        return poi == null || poi.base_info == null ? "" : String.valueOf(poi.base_info.city_id);
    }

    /** Why the address changed, e.g. "change_city"; null when no reason was given. */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalAddress(RpcPoi originalAddress) {
        this.originalAddress = originalAddress;
    }

    public RpcPoi getOriginalAddress() {
        return originalAddress;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public void setCommercialId(String commercialId) {
        this.commercialId = commercialId;
    }

    public String getCommercialId() {
        return commercialId;
    }

    public void setCenterPoi(RpcPoi centerPoi) {
        this.centerPoi = centerPoi;
    }

    public RpcPoi getCenterPoi() {
        return centerPoi;
    }

    public void setShowPassengerGuide(boolean show) {
        this.showPassengerGuide = show;
    }

    public boolean isShowPassengerGuide() {
        return showPassengerGuide;
    }

    public ArrayList<String> getGeofenceTags() {
        return geofenceTags;
    }

    public void setGeofenceTags(ArrayList<String> tags) {
        this.geofenceTags = tags == null ? new ArrayList<>() : tags;
    }

    public void setRecEndPoints(ArrayList<RpcPoi> points) {
        this.recEndPoints = points == null ? new ArrayList<>() : points;
    }

    public ArrayList<RpcPoi> getRecEndPoints() {
        return recEndPoints;
    }

    public void setDropOffFence(FenceInfo fence) {
        this.dropOffFence = fence;
    }

    public FenceInfo getDropOffFence() {
        return dropOffFence;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setDestinationPoi(RpcPoi destinationPoi) {
        this.destinationPoi = destinationPoi;
    }

    public RpcPoi getDestinationPoi() {
        return destinationPoi;
    }

    /** What moved the pin to this address (a drag, a tap on a POI, a list pick...). */
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /** Where the address came from: "backend" for the POI service, "none" when it had no answer, else local. */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
