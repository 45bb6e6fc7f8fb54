/*
 * Plain mutable holder for one saved place of the older table. Every field starts at its Java
 * default, and the setters store values as given, with no validation. Accessor names are camelCase
 * over snake_case fields; for example, getCityId reads city_id.
 */
package app.seldaza;

/**
 * One saved place of the old recommendation table: who saved it, for which business and address type, and the place data.
 */
public class RecPoiRow {

    /**
     * Boxed, so a row can have no id (null) before it is stored.
     */
    private Long id;
    private String user_id;
    private String poi_id;
    private int city_id;
    private long saveTime;
    private String poiInfo;
    /**
     * Holds the place payload as a string; this class never parses it.
     */
    private String poiData;
    /**
     * A bare int with no values listed by this class; a new row holds 0.
     */
    private int status;
    private int addressType;
    private String business_id;

    public RecPoiRow() {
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

    public String getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(String poiInfo) {
        this.poiInfo = poiInfo;
    }

    public String getPoiData() {
        return poiData;
    }

    public void setPoiData(String poiData) {
        this.poiData = poiData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getBusinessId() {
        return business_id;
    }

    public void setBusinessId(String business_id) {
        this.business_id = business_id;
    }
}
