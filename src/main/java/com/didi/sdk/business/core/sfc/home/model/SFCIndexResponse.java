/*
 * Network reply for the carpool home page header: a title, a subtitle, and trip and order counts.
 * The counts are primitive ints, so they read 0 when absent.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 顺风车首页数据的返回
 */
public class SFCIndexResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public String title;
        public String subTitle;
        public int travelCount;
        public int orderCount;
    }
}
