/*
 * A serializable tag holding only its name, used by RecommendItem.
 */
package com.didi.sdk.business.core.hotmap.mode;

import java.io.Serializable;

/**
 * 热力图推荐标签
 */
public class RecommendTag implements Serializable {
    public String tagName;
}
