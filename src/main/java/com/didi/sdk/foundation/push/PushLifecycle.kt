/*
 * An application lifecycle listener that drives the push center; process exit does nothing, so the
 * center is released only when onTerminate is called.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ApplicationLifecycleListener
import com.didi.sdk.business.api.LifecycleContext
import com.didi.sdk.foundation.push.didi.DiPushCenter
import app.common2.ModuleInitializer
import servicelocator.ServiceLocator

/**
 * 应用启动时初始化推送服务中心（已登录则建立连接），应用结束时释放。
 * The push module's initializers (registered under the alias "push") run first.
 */
class PushLifecycle : ApplicationLifecycleListener {
    override fun onCreate(context: LifecycleContext) {
        // loadByAlias returns every ModuleInitializer registered under the alias, and each one
        // receives the Application before the push center is set up.
        ServiceLocator.loadByAlias(ModuleInitializer::class.java, "push").forEach { it.init(context.application) }
        DiPushCenter.init(context.application)
        DiPushCenter.startOnlinePush()
    }

    override fun onProcessExit(context: LifecycleContext) {}

    override fun onTerminate(context: LifecycleContext) {
        DiPushCenter.release()
    }
}
