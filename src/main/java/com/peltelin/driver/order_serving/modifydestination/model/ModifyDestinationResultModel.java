/*
 * One Gson model serves both the type 54 result push and the data of a driver's reply.
 * ModifyDestResultParser copies the destination name and coordinates from it into the cached
 * order, then broadcasts the whole model.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.google.gson.annotations.SerializedName;

import com.peltelin.driver.order_serving.serving.model.StopoverPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 修改目的地的结果：订单、新目的地、播报和提示文案
 */
public class ModifyDestinationResultModel implements Serializable {
    @SerializedName("oid")
    public String oid;
    @SerializedName("tts")
    public String tts;
    @SerializedName("toast")
    public String toast;
    @SerializedName("dest_name")
    public String toAddress;
    /**
     * These are primitive doubles, so a missing "dest_lat" or "dest_lng" becomes 0.0. The parser
     * copies them whenever toAddress is non-null.
     */
    @SerializedName("dest_lat")
    public double toLat;
    @SerializedName("dest_lng")
    public double toLng;
    @SerializedName("dest_poi_id")
    public String toPoiId;
    /** 司机是否同意了修改 */
    @SerializedName("is_accept")
    public boolean isAccept;
    /** 修改后的途经点 */
    @SerializedName("stopover_points")
    public List<StopoverPoint> stopoverPoints;
    /** 服务端的修改类型，交给地图路线 */
    @SerializedName("update_type")
    public int updateType;
}
