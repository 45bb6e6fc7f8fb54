/*
 * Network reply shown before a trip is cancelled: a title, content text and canCancel. canCancel
 * is a primitive boolean, so it reads false when absent.
 */
package com.didi.sdk.business.core.sfc.chooseorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 取消行程前的提示信息
 */
public class SFCPreCancelTravelResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public String title;
        public String content;
        public boolean canCancel;
    }
}
