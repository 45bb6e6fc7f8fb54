package com.kf.universal.base.open.proxy;

import android.content.Context;

import java.util.HashMap;

/**
 * @description:参数拦截, 可以封装全局token
 */
public interface IParamProxy {
    /**
     * 获取全局token
     */
    String getToken(Context context);

    /**
     * 其他参数，可以包含token
     */
    HashMap<String, Object> getParams(Context context);
}
