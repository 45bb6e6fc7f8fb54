/*
 * Declares only a status enum for reporting state-detection scans; its sole value is Success.
 */
package dl

/**
 * 状态检测扫描结果的上报
 */
interface DetectCallback {
    enum class Status {
        Success
    }
}
