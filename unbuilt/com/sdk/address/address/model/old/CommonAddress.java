/*
 * Holds one address record whose fields Gson fills from JSON keys such as "area", "lat" and
 * "to_address", and it implements Serializable. It is built empty for deserialization or copied
 * from an Address, and getAddressText picks the first non-empty text among its address fields.
 */
package com.sdk.address.address.model.old;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonAddress implements Serializable {

    /**
     * Stays 0 when the JSON has no "area" key, since Gson keeps field initializers when it uses
     * the no-argument constructor.
     */
    @SerializedName(value = "area")
    public int cityId = 0;

    @SerializedName(value = "cityname")
    public String cityName;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "to_name")
    public String displayName;

    @SerializedName(value = "to_address")
    public String address;

    @SerializedName(value = "addr")
    public String addressDetail;

    @SerializedName(value = "lat")
    public double latitude;

    @SerializedName(value = "lng")
    public double longitude;

    @SerializedName(value = "uid")
    public String uid;

    @SerializedName(value = "srctag")
    public String srcTag;

    @SerializedName(value = "searchid")
    public String searchId;


    public String getDisplayName() {
        return displayName;
    }

    // Falls back from address to address detail to display name.
    public String getAddressText() {
        // TextUtils.isEmpty treats null and "" alike, so address "" with addressDetail "X" returns
        // "X"; the result is null only if displayName is null too.
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        if (!TextUtils.isEmpty(addressDetail)) {
            return addressDetail;
        }
        return getDisplayName();
    }

    @Override
    public String toString() {
        // Null fields print as "null"; uid, searchId and srcTag are printed without quotes.
        return "CommonAddressResult{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address='" + address + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", uid=" + uid +
                ", searchid=" + searchId +
                ", srctag=" + srcTag +
                '}';
    }

    public CommonAddress() {
    }

    public CommonAddress(Address addr) {
        // A null addr leaves cityId 0, the coordinates 0.0 and every String null.
        if (addr != null) {
            cityId = addr.cityId;
            cityName = addr.cityName;
            displayName = addr.getDisplayName();
            address = addr.getAddress();
            // Both address and addressDetail take addr.getAddress(), and name is not copied, so it
            // stays null.
            addressDetail = addr.getAddress();
            latitude = addr.latitude;
            longitude = addr.longitude;
            searchId = addr.searchId;
            srcTag = addr.srcTag;
            uid = addr.uid;
        }
    }

}
