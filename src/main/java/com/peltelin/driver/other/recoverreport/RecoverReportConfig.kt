/*
 * Reports whether the named ConfigCenter toggle is enabled, with false passed as the fallback.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.ConfigCenter

/**
 * 服务中杀进程上报的开关：apollo minetor_recover_report_toggle
 */
object RecoverReportConfig {

    @JvmStatic
    fun isEnabled(): Boolean = ConfigCenter.getInstance().getToggle("minetor_recover_report_toggle", false).isEnabled()
}
