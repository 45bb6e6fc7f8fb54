/*
 * Process-wide holder of route parameters, reached through INSTANCE, getInstance() or
 * getSharedInstance(), which all return the same object. Fields are public, so they can be set
 * directly or through setters. Only setDestName and setSafeText also push values to
 * NavigationGlobal. Most getters return their field unchanged, while getPriority and getPageType
 * apply their own rules.
 */
package app.navi.core;

import app.navigation.NavigationGlobal;

import com.didi.navi.outer.json.DriverRouteParamReq;

/**
 * 用来传递路线相关的参数
 *
 */
public final class RouteParams {
    public static final int FIVE = 5;
    public static final int FOUR = 4;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int ONE = 1;
    public static final RouteParams INSTANCE = new RouteParams();

    /**
     * 获取RouteParams的单实例
     *
     * @return RouteParams的单实例
     */
    public static RouteParams getInstance() {
        return INSTANCE;
    }

    public int mode = 0;

    public String startName = "";

    public String destName = "";

    public int pageType = 0;

    /**
     * The only String field with no default, so getRouteId() returns null until setRouteId is
     * called.
     */
    public String routeId;

    public String alternateName = "";

    public String extraInfo = "";

    public String remark = "";

    public DriverRouteParamReq.DriverSourceType sourceType = DriverRouteParamReq.DriverSourceType.SourceTypeHonghu;

    /**
     * Writes the same field as setSourceType; getSourceType and getDriverSourceType also read that
     * one field.
     */
    public void setDriverSourceType(DriverRouteParamReq.DriverSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public int count = 0;

    public String code = "0";

    public int priority = 0;

    public int maxCount = 5;

    /**
     * Sent as "user_id" with traffic-report events; no caller in the tree sets it, so it stays empty.
     */
    public String userId = "";

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DriverRouteParamReq.DriverSourceType getDriverSourceType() {
        return sourceType;
    }

    public DriverRouteParamReq.DriverSourceType getSourceType() {
        return sourceType;
    }

    public String getDestName() {
        return destName;
    }

    public String getRemark() {
        return remark;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getStartName() {
        return startName;
    }

    /**
     * 负数会被重置为0
     */
    public int getPriority() {
        // The reset is written back to the field. With priority set to -3, the call returns 0 and
        // the field then holds 0.
        if (priority < 0) {
            priority = 0;
        }
        return priority;
    }

    /**
     * 页面类型大于0时返回页面类型，否则返回mode
     */
    public int getPageType() {
        // With pageType 0 and mode 3 this returns 3. With pageType 2 it returns 2 whatever mode
        // is. A negative pageType also falls back to mode.
        if (pageType > 0) {
            return pageType;
        }
        return mode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
        // Assigning destName directly skips this update, so NavigationGlobal keeps its old name.
        NavigationGlobal.setGlobalDestName(destName);
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSourceType(DriverRouteParamReq.DriverSourceType driverSourceType) {
        this.sourceType = driverSourceType;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getUserId() {
        return userId;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 将文案传给NavigationGlobal，null按空串处理。
     */
    public void setSafeText(String safeText) {
        if (safeText == null) {
            safeText = "";
        }
        // Nothing is stored in this object; the text is held only by NavigationGlobal.
        NavigationGlobal.setGlobalSafeText(safeText);
    }

    public static RouteParams getSharedInstance() {
        return INSTANCE;
    }
}
