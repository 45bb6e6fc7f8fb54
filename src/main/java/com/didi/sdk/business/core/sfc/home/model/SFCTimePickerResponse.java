/*
 * Network reply feeding the departure time picker: a list of day strings and intervalMinutes,
 * which reads 0 when absent.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 出发时间选择器数据的返回
 */
public class SFCTimePickerResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public List<String> days;
        public int intervalMinutes;
    }
}
