/*
 * Only nesting here; DispCenter keeps recType, distDesc and etaDesc as plain strings and parses
 * none of them.
 */
package com.didi.sdk.business.core.hotmap.mode;

import java.io.Serializable;

/**
 * 热力图信息的返回
 */
public class XHotMapInfoResponse {

    public static class XHotMapInfo implements Serializable {

        /**
         * 导航卡片的调度中心
         */
        public static class DispCenter implements Serializable {
            public String recType;
            public String distDesc;
            public String etaDesc;
        }
    }
}
