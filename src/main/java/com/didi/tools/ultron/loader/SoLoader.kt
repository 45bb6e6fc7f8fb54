/*
 * @JvmStatic lets Java callers reach the reporter through static accessors.
 */
package com.didi.tools.ultron.loader

/**
 * 动态库加载的全局设置：下载、安装结果上报给 [eventReporter]（未设置时不上报）。
 */
object SoLoader {
    @JvmStatic
    var eventReporter: EventReporter? = null
}
