/*
 * Network reply listing destination counties, each a name and a primitive int countyId that reads
 * 0 when absent. Its County list is what destCountyInfoLiveData holds.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 目的地区县信息的返回
 */
public class SFCDestCountyResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public List<County> county;
    }

    public static class County implements Serializable {
        public int countyId;
        public String name;
    }
}
