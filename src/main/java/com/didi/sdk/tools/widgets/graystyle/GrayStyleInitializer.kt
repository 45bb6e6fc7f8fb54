package com.didi.sdk.tools.widgets.graystyle

import android.app.Application

/**
 * 去色初始化接口，用于在app启动时把app的必要数据初始化给组件
 */
interface GrayStyleInitializer {
    /**
     * 需要在app启动时调用该接口，用于数据初始化
     *
     * @param app 给组件传入的app
     */
    fun init(app: Application)
}
