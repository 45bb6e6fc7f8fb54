/*
 * Network reply listing the trips a driver has published. Each Travel has an id, place names, a
 * departure time and a status. The primitive fields departureTime and status read 0 when absent.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 顺风车行程列表的返回：司机发布的行程
 */
public class SFCTravelResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public List<Travel> travels;
    }

    /** 一条行程：编号、起终点、出发时间与状态 */
    public static class Travel implements Serializable {
        public String travelId;
        public String fromName;
        public String toName;
        public long departureTime;
        public int status;
    }
}
