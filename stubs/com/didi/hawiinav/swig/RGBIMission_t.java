// Stand-in for the navigation engine's native mission struct (a task shown along the route) as plain data.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

/**
 * Unlike most structs here, every field has a getter and a setter. The arrays start empty and the
 * route id starts at zero, while the point and button fields start null.
 */
public class RGBIMission_t {
    private long missionId;
    private int missionType;
    private int shapeType;
    private RGGeoPoint_t showPoss;
    private long showPossCnt;
    private RGGeoPoint_t missionCoors;
    private long missionCoorsCnt;
    private int[] missionTitle = new int[0];
    private int[] missionPicUrl = new int[0];
    private BigInteger routeId = BigInteger.ZERO;
    private RGVBIButtonInfo_t buttonInfo;
    private long buttonCnt;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public int getMissionType() {
        return missionType;
    }

    public void setMissionType(int missionType) {
        this.missionType = missionType;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public RGGeoPoint_t getShowPoss() {
        return showPoss;
    }

    public void setShowPoss(RGGeoPoint_t showPoss) {
        this.showPoss = showPoss;
    }

    public long getShowPossCnt() {
        return showPossCnt;
    }

    public void setShowPossCnt(long showPossCnt) {
        this.showPossCnt = showPossCnt;
    }

    public RGGeoPoint_t getMissionCoors() {
        return missionCoors;
    }

    public void setMissionCoors(RGGeoPoint_t missionCoors) {
        this.missionCoors = missionCoors;
    }

    public long getMissionCoorsCnt() {
        return missionCoorsCnt;
    }

    public void setMissionCoorsCnt(long missionCoorsCnt) {
        this.missionCoorsCnt = missionCoorsCnt;
    }

    public int[] getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(int[] missionTitle) {
        this.missionTitle = missionTitle;
    }

    public int[] getMissionPicUrl() {
        return missionPicUrl;
    }

    public void setMissionPicUrl(int[] missionPicUrl) {
        this.missionPicUrl = missionPicUrl;
    }

    public BigInteger getRouteId() {
        return routeId;
    }

    public void setRouteId(BigInteger routeId) {
        this.routeId = routeId;
    }

    public RGVBIButtonInfo_t getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonInfo(RGVBIButtonInfo_t buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public long getButtonCnt() {
        return buttonCnt;
    }

    public void setButtonCnt(long buttonCnt) {
        this.buttonCnt = buttonCnt;
    }
}
