package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ApplicationLifecycleListener
import com.didi.sdk.business.api.LifecycleContext
import com.didi.sdk.foundation.push.didi.DiPushCenter

/**
 * 应用启动时初始化推送服务中心（已登录则建立连接），应用结束时释放。
 */
class PushLifecycle : ApplicationLifecycleListener {
    override fun onCreate(context: LifecycleContext) {
        DiPushCenter.init(context.application)
        DiPushCenter.startOnlinePush()
    }

    override fun onProcessExit(context: LifecycleContext) {}

    override fun onTerminate(context: LifecycleContext) {
        DiPushCenter.release()
    }
}
