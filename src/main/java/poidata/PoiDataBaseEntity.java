/*
 * Plain bean for one saved place: fifteen stored fields set through the full constructor or
 * setters, and three transient extras. Display name and full name each have two accessor pairs
 * over one field, so either spelling reads and writes the same value.
 */
package poidata;

/**
 * A place the user picked, stored per requesting city, address type and phone in the POI
 * selector's database ("tbl_poi_data_base_entity"). Timestamp, keyword type and business are kept
 * with the object only.
 */
public class PoiDataBaseEntity {
    /**
     * Boxed, so it can be null, unlike the int fields, which default to zero.
     */
    private Long id;
    /**
     * Boxed coordinates: null when unknown, and getPoiInfo then prints null.
     */
    private Double lat;
    private Double lng;
    private String coordinateType;
    private String poiId;
    private String displayname;
    private String fullname;
    private String address;
    private String addressAll;
    /**
     * cityId is an int, but requestCityId below is a boxed Long, so only the latter can be null.
     */
    private int cityId;
    private String phoneNum;
    private Long requestCityId;
    private int addressType;
    private String cityName;
    private String searchId;

    /**
     * Marked transient, these three are skipped by Java serialization and by serializers that
     * honour the keyword.
     */
    private transient long timestamp;
    private transient int keywordType;
    private transient String addressBusiness;

    /**
     * Leaves every boxed and String field null and the primitive fields at zero.
     */
    public PoiDataBaseEntity() {
    }

    /**
     * Takes the stored fields only, in field order; the transient extras must be set afterwards.
     */
    public PoiDataBaseEntity(Long id, Double lat, Double lng, String coordinateType, String poiId, String displayname,
                             String fullname, String address, String addressAll, int cityId, String phoneNum,
                             Long requestCityId, int addressType, String cityName, String searchId) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.coordinateType = coordinateType;
        this.poiId = poiId;
        this.displayname = displayname;
        this.fullname = fullname;
        this.address = address;
        this.addressAll = addressAll;
        this.cityId = cityId;
        this.phoneNum = phoneNum;
        this.requestCityId = requestCityId;
        this.addressType = addressType;
        this.cityName = cityName;
        this.searchId = searchId;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Double getLat() { return lat; }
    public void setLat(Double lat) { this.lat = lat; }
    public Double getLng() { return lng; }
    public void setLng(Double lng) { this.lng = lng; }
    public String getCoordinateType() { return coordinateType; }
    public void setCoordinateType(String coordinateType) { this.coordinateType = coordinateType; }
    public String getPoiId() { return poiId; }
    public void setPoiId(String poiId) { this.poiId = poiId; }
    public String getDisplayname() { return displayname; }
    public void setDisplayname(String displayname) { this.displayname = displayname; }
    /**
     * Alias of getDisplayname and setDisplayname: both pairs use the same field, so a write
     * through one is read by the other.
     */
    public String getDisplayName() { return displayname; }
    public void setDisplayName(String displayName) { this.displayname = displayName; }
    public String getFullname() { return fullname; }
    public void setFullname(String fullname) { this.fullname = fullname; }
    /**
     * Alias of the fullname pair, over the same field.
     */
    public String getFullName() { return fullname; }
    public void setFullName(String fullName) { this.fullname = fullName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddressAll() { return addressAll; }
    public void setAddressAll(String addressAll) { this.addressAll = addressAll; }
    public int getCityId() { return cityId; }
    public void setCityId(int cityId) { this.cityId = cityId; }
    public String getPhoneNum() { return phoneNum; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
    public Long getRequestCityId() { return requestCityId; }
    public void setRequestCityId(Long requestCityId) { this.requestCityId = requestCityId; }
    public int getAddressType() { return addressType; }
    public void setAddressType(int addressType) { this.addressType = addressType; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getSearchId() { return searchId; }
    public void setSearchId(String searchId) { this.searchId = searchId; }
    /**
     * Zero when never set; the constructor does not take it.
     */
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getKeywordType() { return keywordType; }
    public void setKeywordType(int keywordType) { this.keywordType = keywordType; }
    public String getAddressBusiness() { return addressBusiness; }
    public void setAddressBusiness(String addressBusiness) { this.addressBusiness = addressBusiness; }

    /** The place in one line, for logs. */
    public String getPoiInfo() {
        // Unset values print as null: poiId p1, name Home, lat 39.9 and lng unset give
        // {p1,Home,39.9,null}.
        return "{" + poiId + "," + displayname + "," + lat + "," + lng + "}";
    }
}
