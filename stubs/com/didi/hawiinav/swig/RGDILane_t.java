// Stand-in for the navigation engine's native lane struct: the lane strings (flags, arrows, types) and where they apply.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGDILane_t {
    private RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();
    private String flag;
    private String arrow;
    private String property;
    private int emptyCount;
    private BigInteger linkId = BigInteger.ZERO;
    private String recflag;
    private int eventId;
    private RGDIFlashStateEnum recommendState = RGDIFlashStateEnum.FlashState_None;

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    /**
     * Keeps the passed object itself, while SWIG copies the struct, so later edits to the argument
     * show here.
     */
    public void setTargetPos(RGMapRoutePoint_t targetPos) {
        this.targetPos = targetPos;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getArrow() {
        return arrow;
    }

    public void setArrow(String arrow) {
        this.arrow = arrow;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public int getEmptyCount() {
        return emptyCount;
    }

    public void setEmptyCount(int emptyCount) {
        this.emptyCount = emptyCount;
    }

    public BigInteger getLinkId() {
        return linkId;
    }

    public void setLinkId(BigInteger linkId) {
        this.linkId = linkId;
    }

    public String getRecflag() {
        return recflag;
    }

    public void setRecflag(String recflag) {
        this.recflag = recflag;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public RGDIFlashStateEnum getRecommendState() {
        return recommendState;
    }

    public void setRecommendState(RGDIFlashStateEnum recommendState) {
        this.recommendState = recommendState;
    }
}
