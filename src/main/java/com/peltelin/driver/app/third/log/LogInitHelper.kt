/*
 * Configures the logging service with the application, the debug flag, an upload address, the
 * current user's phone and id, and a crash-message builder.
 */
package com.peltelin.driver.app.third.log

import android.app.Application
import com.didi.sdk.business.api.AppEnvironment
import com.didi.sdk.business.api.LogConfig
import com.didi.sdk.business.api.LogService
import com.didi.sdk.business.api.UserInfoProvider
import com.peltelin.driver.util.SystemInfoHelper

object LogInitHelper {

    /**
     * 初始化日志配置
     */
    @JvmStatic
    fun init(app: Application) {
        // Phone and user id are captured when init runs, and a null value becomes an empty string.
        LogService.getInstance().init(
            LogConfig.Builder()
                .setApplication(app)
                .setDebug(AppEnvironment.getInstance().isDebuggable())
                .setUploadUrl("https://catchdata.example/")
                .setPhone(UserInfoProvider.getInstance().getPhone().orEmpty())
                .setUserId(UserInfoProvider.getInstance().getUserId().orEmpty())
                .setCrashMessageProvider {
                    // The provider's argument is passed, together with the application, to build
                    // the crash message text.
                    SystemInfoHelper.buildCrashReport(app, it)
                }
                .build()
        )
    }
}
