/*
 * Network reply listing business areas, each an areaId and a name. Its Area list is the type that
 * SFCMatchOrderListViewModel.businessAreaLiveData holds.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 营业块的返回
 */
public class SFCBusinessAreaResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public List<Area> area;
    }

    public static class Area implements Serializable {
        public String areaId;
        public String name;
    }
}
