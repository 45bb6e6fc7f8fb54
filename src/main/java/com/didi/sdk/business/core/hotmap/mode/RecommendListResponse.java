/*
 * The outer type is only a holder. RecommendItem's distance is a boxed Integer, so it may be null.
 */
package com.didi.sdk.business.core.hotmap.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 热力图推荐列表的返回
 */
public class RecommendListResponse {

    public static class RecommendItem implements Serializable {
        public RecommendTag hotTag;
        public Integer distance;
        public List<RecommendTag> tags;
    }
}
