/*
 * Network reply for cancelling a trip. Beyond the base reply fields, it carries only a message
 * inside data.
 */
package com.didi.sdk.business.core.sfc.chooseorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 取消行程的结果
 */
public class SFCCancelTravelResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public String message;
    }
}
