/*
 * Gson model for a reverse-geocoding reply. It holds an error code and message plus three address
 * lists, each filled from its own JSON key. Each Address carries a display name, a detail string,
 * coordinates and an id, and both classes override toString for logging.
 */
package map.geocode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * gson class
 *  计算反向定位的结果
 */
public class ReverseResult {
    /**
     * Keeps 0 when the JSON has no errno, because Gson only overwrites fields whose keys are
     * present.
     */
    @SerializedName("errno")
    public int errno = 0;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("result")
    public ArrayList<Address> result;
    @SerializedName("subpoilist")
    public ArrayList<Address> subPoiList;
    @SerializedName("crosslist")
    public ArrayList<Address> crossList;

    @Override
    public String toString() {
        return "ReverseResult{"
                + "errno=" + errno
                + ", errmsg='" + errmsg + '\''
                + ", result=" + result
                + ", subPoiList=" + subPoiList
                + ", crossList=" + crossList
                + '}';
    }

    public class Address {
        @SerializedName("displayname")
        public String displayName;//地址名
        @SerializedName("address")
        public String address;//地址详情
        /**
         * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative
         * one, so this default lies just above zero.
         */
        @SerializedName("lng")
        public double longitude = Double.MIN_VALUE;// 地址的经度值
        @SerializedName("lat")
        public double latitude = Double.MIN_VALUE;//地址的纬度值
        @SerializedName("uid")
        public String uid = "";//地址的编号

        @Override
        public String toString() {
            return "Address{"
                    + "displayName='" + displayName + '\''
                    + ", address='" + address + '\''
                    + ", longitude=" + longitude
                    + ", latitude=" + latitude
                    + ", uid=" + uid
                    + '}';
        }
    }
}
