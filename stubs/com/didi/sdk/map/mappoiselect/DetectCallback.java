// Stand-in for the map POI-select SDK's departure state: the fence, candidate POIs and departure address of the last departure lookup (none without the POI service) and how many lookups ran.
package com.didi.sdk.map.mappoiselect;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;

public class DetectCallback {
    private static final DetectCallback INSTANCE = new DetectCallback();

    private FenceInfo fenceInfo;
    private final List<FenceInfo> additionalFences = new ArrayList<>();
    private final List<RpcPoi> candidatePois = new ArrayList<>();
    private int times;
    private boolean needShowSensingCircles;
    private DepartureAddress departureAddress;

    public static DetectCallback getInstance() {
        return INSTANCE;
    }

    public synchronized FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public synchronized void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public synchronized List<FenceInfo> getAdditionalFences() {
        return new ArrayList<>(additionalFences);
    }

    public synchronized List<RpcPoi> getCandidatePois() {
        return new ArrayList<>(candidatePois);
    }

    /** The pick-up place the last lookup found, or null. */
    public synchronized DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    /** How many departure lookups ran. */
    public synchronized int getTimes() {
        return times;
    }

    public synchronized boolean isNeedShowSensingCircles() {
        return needShowSensingCircles;
    }

    /** Runs a departure lookup; without the POI service it finds no fence and no candidates. */
    public synchronized void detect() {
        times++;
        fenceInfo = null;
        additionalFences.clear();
        candidatePois.clear();
        needShowSensingCircles = false;
        departureAddress = null;
    }
}
