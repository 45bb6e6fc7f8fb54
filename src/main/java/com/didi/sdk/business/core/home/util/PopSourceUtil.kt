/*
 * Builds a pop-up source string from the config-center entry KFDRIVER_POP_SOURCE_CONFIG, and
 * returns an empty string when the config is invalid or yields nothing.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.ConfigCenter

object PopSourceUtil {

    const val KFDRIVER_POP_SOURCE_CONFIG = "minetor_pop_source_config"

    /**
     * 解析弹窗来源参数
     * @param serverSource 服务端返回的 source 字段
     * @return 计算后的弹窗来源字符串
     */
    fun resolvePopSource(serverSource: String?): String {
        val config = ConfigCenter.instance().get(KFDRIVER_POP_SOURCE_CONFIG)
        if (config.isValid()) {
            val useService = config.content.getInt("use_service", 0)
            // When use_service is 1, a non-empty server source takes precedence over the
            // configured template.
            if (useService == 1 && !serverSource.isNullOrEmpty()) {
                return serverSource
            }
            val mainPart = config.content.getString("zx_act_main_part", "")
            if (!mainPart.isNullOrEmpty()) {
                val appName = AppInfo.instance().appName
                // Fills the {AppName} placeholder with the current app name.
                return mainPart.replace("{AppName}", appName)
            }
        }
        return ""
    }
}
