/*
 * Network reply for publishing a trip. data extends InterceptModel, so one object carries the
 * intercept fields plus a message.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 发布行程的返回：结果文案，以及服务端要求时的拦截信息
 */
public class SFCPublishTravelResponse extends BaseNetResponse {
    public Data data;

    public static class Data extends InterceptModel {
        public String message;
    }
}
