/*
 * Plain mutable holder for one place row. All fields start at Java defaults (null ids and strings,
 * zero numbers and status) and are filled through setters, with no checks or conversions. Each
 * getter returns its field as stored; getUserId reads user_id, getBusinessId reads business_id,
 * and so on. Compared with RecPoiRow it adds recordPoiId, updateTime, businessType, poiJson and
 * lang, and has no poiData.
 */
package app.seldaza;

/**
 * One place of the recommendation history: who saved it, for which business and address type, its sync status (0 to store, 1 synced, 2 to delete) and the place as JSON.
 */
public class RecPoiNewEntity {

    /**
     * Boxed Long, so an entity that has not been saved can carry a null id.
     */
    private Long id;
    private String user_id;
    private String poi_id;
    private String recordPoiId;
    private int city_id;
    /**
     * saveTime and updateTime are plain longs with no unit fixed by this class; both stay 0 until
     * set.
     */
    private long saveTime;
    private long updateTime;
    private String businessType;
    private String business_id;
    private String poiInfo;
    private String poiJson;
    private int addressType;
    private String lang;
    /**
     * Defaults to 0, which the class comment reads as "to store", so a freshly built entity is in
     * that state until setStatus changes it.
     */
    private int status;

    public RecPoiNewEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return user_id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public String getPoiId() {
        return poi_id;
    }

    public void setPoiId(String poi_id) {
        this.poi_id = poi_id;
    }

    public String getRecordPoiId() {
        return recordPoiId;
    }

    public void setRecordPoiId(String recordPoiId) {
        this.recordPoiId = recordPoiId;
    }

    public int getCityId() {
        return city_id;
    }

    public void setCityId(int city_id) {
        this.city_id = city_id;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessId() {
        return business_id;
    }

    public void setBusinessId(String business_id) {
        this.business_id = business_id;
    }

    public String getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(String poiInfo) {
        this.poiInfo = poiInfo;
    }

    public String getPoiJson() {
        return poiJson;
    }

    public void setPoiJson(String poiJson) {
        this.poiJson = poiJson;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
