/*
 * Holds one location report (user, city, network mode, cell identifiers, coordinates, timing, DNS,
 * package, business id, carrier and error count), filled through public fields or setters. toJson
 * copies these values into a map and serializes it with JsonSerializer, adding a fixed os value
 * and a timestamp taken at call time.
 */
package app.report4;

import java.util.HashMap;
import java.util.Map;

import app.log.JsonSerializer;

/**
 * 位置上报数据
 */
public class LocationReport {

    public String uid;
    public int cityId;
    public String netMode;
    public int lac;
    public int cellId;
    public double lat;
    public double lng;
    public long timeCost;
    public String dns;

    public double getLng() {
        return lng;
    }

    public String getUid() {
        return uid;
    }

    public void setNetMode(String netMode) {
        this.netMode = netMode;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public double getLat() {
        return lat;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int getCityId() {
        return cityId;
    }

    public int getErrCount() {
        return errCount;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getNetMode() {
        return netMode;
    }

    /**返回json字符传*/
    public String toJson(){
        // A HashMap gives no fixed key order. Unset strings are put as null and unset numbers as
        // zero.
        Map<String,Object> map = new HashMap<>();
        map.put("uid",uid);
        map.put("cityId",cityId);
        map.put("netMode",netMode);
        // The os entry is the constant 1 and has no field or setter behind it.
        map.put("os",1);
        map.put("lac",lac);
        map.put("cellId",cellId);
        map.put("lat",lat);
        map.put("lng",lng);
        map.put("timeCost",timeCost);
        map.put("dns",dns);
        map.put("packageName",packageName);
        map.put("bizId",bizId);
        map.put("carrier",carrier);
        // ts is read on every call, so two calls on the same report can produce different JSON.
        map.put("ts", System.currentTimeMillis());
        map.put("errCount",errCount);
        return JsonSerializer.serialize(map);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }




    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String packageName;
    public String carrier;//运营商名称

    public int errCount;//错误次数

    /**
     * Written to the JSON as bizId; it is zero when never set.
     */
    public int bizId;

    public void setErrCount(int errCount) {
        this.errCount = errCount;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }
}
