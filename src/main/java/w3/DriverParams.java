/*
 * Carries the identifiers and flags of one driver-side request as public mutable fields. The two
 * full constructors copy their arguments unchanged and differ only in extraInfo, which the shorter
 * one leaves as the empty string. Both turn the incoming source type enum into a SourceType
 * through toSourceType. The no-argument constructor leaves source at 0 and sourceType null, to be
 * filled through the setters or fields. toString lists most fields but leaves out driverId and
 * extraInfo.
 */
package w3;

import com.didi.sdk.foundation.protobuf.SourceType;
import com.didi.navi.outer.json.DriverRouteParamReq;

public class DriverParams {
    public String ticket = "";

    /**
     * 司机id
     */
    public String driverId = "";

    public String userId = "";

    /**
     * 滴滴app版本
     */
    public String didiVersion = "";

    public String cityId = "";

    public int bizType = 0;

    public int source;

    public String dispatchId = "";

    public String dispatchType = "";

    /**
     * Set only by the full constructors or by direct field access, since no setter exists for it.
     */
    public SourceType sourceType;

    public String extraInfo = "";

    public DriverParams(){

    }

    /**
     * @param driverId,    司机id
     * @param didiVersion, 滴滴app版本
     * @param cityId,      城市id
     * @param bizType,     业务类型
     */
    public DriverParams(String ticket, String driverId, String userId, String didiVersion,
                        String cityId, int bizType, int source,
                        String dispatchId, String dispatchType, DriverRouteParamReq.DriverSourceType sourceType) {
        this.ticket = ticket;
        this.driverId = driverId;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.cityId = cityId;
        this.bizType = bizType;
        this.source = source;
        this.dispatchId = dispatchId;
        this.dispatchType = dispatchType;
        // The argument must be non-null, because toSourceType calls getCode() on it, so a null
        // throws a NullPointerException during construction.
        this.sourceType = toSourceType(sourceType);
    }

    public DriverParams(String ticket, String driverId, String userId, String didiVersion,
                        String cityId, int bizType, int source,
                        String dispatchId, String dispatchType, String extraInfo, DriverRouteParamReq.DriverSourceType sourceType) {
        this.ticket = ticket;
        this.driverId = driverId;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.cityId = cityId;
        this.bizType = bizType;
        this.source = source;
        this.dispatchId = dispatchId;
        this.dispatchType = dispatchType;
        this.extraInfo = extraInfo;
        this.sourceType = toSourceType(sourceType);
    }



    /**
     * Maps the code of the given type onto SourceType: 0 gives the default, 1 to 4 each pick their
     * own constant, and any other code falls to the default branch, so a code of 7 yields
     * SourceTypeDefault. Because case 0 and default share one return, the cases listed after them
     * are still matched exactly.
     */
    public static SourceType toSourceType(DriverRouteParamReq.DriverSourceType sourceType){
        switch (sourceType.getCode()){
            case 0:
            default:
                return SourceType.SourceTypeDefault;
            case 3:
                return SourceType.SourceTypeTripcloud;
            case 4:
                return SourceType.SouceTypeKeQi;
            case 2:
                return SourceType.SourceTypeHonghu;
            case 1:
                return SourceType.SourceTypeHxz;
        }
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDidiVersion(String didiVersion) {
        this.didiVersion = didiVersion;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * There is no getter for driverId, so it is read through the public field.
     */
    public String getTicket() {
        return ticket;
    }

    public String getUserId() {
        return userId;
    }

    public String getDidiVersion() {
        return didiVersion;
    }

    public String getCityId() {
        return cityId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getSource() {
        return source;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public String toString() {
        // driverId and extraInfo are not printed, and dispatchType is printed without quotes,
        // unlike the other string fields.
        return "DriverParams{" +
                "ticket='" + ticket + '\'' +
                ", userId='" + userId + '\'' +
                ", didiVersion='" + didiVersion + '\'' +
                ", cityId='" + cityId + '\'' +
                ", bizType=" + bizType +
                ", source=" + source +
                ", dispatchId='" + dispatchId + '\'' +
                ", dispatchType=" + dispatchType +
                ", sourceType="+ sourceType +
                '}';
    }

    /**
     * Returns the empty string regardless of the object's fields.
     */
    public String getDefaultValue() {
        return "";
    }
}
