/*
 * Serializable holder for an address chosen in the selection flow: a type code (origin,
 * destination or home), the picked RpcPoi and two flags, plus intent-style extra keys and a
 * default timeout value of 60 for callers.
 */
package com.sdk.address.address;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

public class AddressResult implements Serializable {

    public static final String EXTRA_DEPARTURE_ADDRESS = "ExtraDepartureAddress";
    public static final String EXTRA_ADDRESS_RESULT = "ExtraAddressResult";
    public static final int DEFAULT_TIMEOUT = 60;

    //出发地
    public static final int TYPE_ORIGIN = 1;
    //目的地
    public static final int TYPE_DESTINATION = 2;

    //家
    public static final int TYPE_HOME = 3;

    /**
     * Defaults to TYPE_ORIGIN, so a result built without setting type reads as an origin.
     */
    public int type = TYPE_ORIGIN;

    public RpcPoi address;

    //是推荐结果
    public boolean isRec;

    /*是否在围栏内*/
    public boolean isInFence;

    @Override
    public String toString() {
        return "AddressResult{" +
                "type=" + type +
                ", address=" + address +
                ", isRec=" + isRec +
                '}';
    }
}
