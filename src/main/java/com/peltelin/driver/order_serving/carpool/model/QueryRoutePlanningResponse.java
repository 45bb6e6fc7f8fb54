/*
 * Gson maps the body's "data" object into Data, and its "route_plan" array becomes the list of
 * stops; data or the list stays null when its key is absent.
 */
package com.peltelin.driver.order_serving.carpool.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 拼车路线规划（dQueryRoutePlanning）的返回：按服务顺序排列的各站
 */
public class QueryRoutePlanningResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("route_plan")
        public List<NRoutePlanData> routePlanDatas;
    }
}
