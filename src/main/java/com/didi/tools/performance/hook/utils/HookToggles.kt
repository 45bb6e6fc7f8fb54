/*
 * Decides from remote Apollo toggles whether each of three hooks runs on this device. Each check
 * reads its toggle with a fallback of false and returns false unless the toggle allows it. It then
 * reads a comma-separated list from the toggle's experiment and compares each entry with the OS
 * version string from DeviceInfo. Two checks read black_models as a blocklist and one reads
 * white_models as an allowlist. In all three, an empty list turns the hook on.
 */
package com.didi.tools.performance.hook.utils

import android.text.TextUtils
import deviceinfo.DeviceInfo
import com.didichuxing.apollo.sdk.Apollo

class HookToggles {
    companion object {
        // IO线程数检查开关
        @JvmStatic
        fun isHookIoThreadCountCheckEnabled(): Boolean {
            // The false fallback keeps the hook off whenever this toggle does not allow it, before
            // any list is looked at.
            val toggle = Apollo.getToggleWithFallback(hookIoThreadCountCheckKey, false)
            if (!toggle.allow()) {
                return false
            }
            
            val experiment = toggle.getExperiment()
            val blackModels = experiment.getParam("black_models", "")
            
            // 如果黑名单为空，则全开
            if (TextUtils.isEmpty(blackModels)) {
                return true
            }
            
            // 获取当前系统版本号
            val osVersion = DeviceInfo.getOsVersion()
            // Example: with blackModels "10, 11,," and OS version "11", the entries trim to "10",
            // "11" and empty strings. The empty entries are skipped, "11" matches and the hook is
            // turned off. On OS version "12" nothing matches and the hook stays on.
            val blackModelList = blackModels.split(",")
            
            // 检查当前系统版本号是否在黑名单中
            for (model in blackModelList) {
                val trimmedModel = model.trim()
                // TextUtils.equals needs an exact string match, so an entry "11" does not match an
                // OS version reported as "11.0".
                if (!TextUtils.isEmpty(trimmedModel) && TextUtils.equals(trimmedModel, osVersion)) {
                    return false // 在黑名单中，关闭hook
                }
            }
            
            return true // 不在黑名单，开启hook
        }

        // 线程挂起abort hook开关
        @JvmStatic
        fun isThreadSuspendAbortHookEnabled(): Boolean {
            val toggle = Apollo.getToggleWithFallback(threadSuspendAbortHookKey, false)
            if (!toggle.allow()) {
                return false
            }
            
            val experiment = toggle.getExperiment()
            val blackModels = experiment.getParam("black_models", "")
            
            // 如果黑名单为空，则全开
            if (TextUtils.isEmpty(blackModels)) {
                return true
            }
            
            // 获取当前系统版本号
            val osVersion = DeviceInfo.getOsVersion()
            val blackModelList = blackModels.split(",")
            
            // 检查当前系统版本号是否在黑名单中
            for (model in blackModelList) {
                val trimmedModel = model.trim()
                if (!TextUtils.isEmpty(trimmedModel) && TextUtils.equals(trimmedModel, osVersion)) {
                    return false // 在黑名单中，关闭hook
                }
            }
            
            return true // 不在黑名单，开启hook
        }

        // IO线程数插桩
        @JvmStatic
        fun isHookIoThreadCountEnabled(): Boolean {
            val toggle = Apollo.getToggleWithFallback(hookIoThreadCountKey, false)
            if (!toggle.allow()) {
                return false
            }
            
            val experiment = toggle.getExperiment()
            val whiteModels = experiment.getParam("white_models", "")
            
            // 如果白名单为空，则全开
            if (TextUtils.isEmpty(whiteModels)) {
                // An empty white_models turns the hook on everywhere. Only a non-empty list limits
                // the hook to the versions it lists.
                return true
            }
            
            // 获取当前系统版本号
            val osVersion = DeviceInfo.getOsVersion()
            val whiteModelList = whiteModels.split(",")
            
            // 检查当前系统版本号是否在白名单中
            for (model in whiteModelList) {
                val trimmedModel = model.trim()
                if (!TextUtils.isEmpty(trimmedModel) && TextUtils.equals(trimmedModel, osVersion)) {
                    return true // 在白名单中，开启hook
                }
            }
            
            // With white_models "9,10" and OS version "11", no entry matches, so the hook stays
            // off on this device.
            return false // 不在白名单，关闭hook
        }

        private const val threadSuspendAbortHookKey = "thread_suspend_abort_hook"
        private const val blackModelsKey = "black_models"
        private const val whiteModelsKey = "white_models"
        private const val hookIoThreadCountCheckKey = "hook_io_thread_count_check"
        private const val hookIoThreadCountKey = "hook_io_thread_count"
    }
}
