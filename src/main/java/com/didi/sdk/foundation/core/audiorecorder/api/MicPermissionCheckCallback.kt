/*
 * Reports a mic permission result. The permission code calls authorized and notAuthorized, which
 * by default forward to the granted and denied methods, whose defaults do nothing.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 麦克风权限检查结果：已授权 / 未授权（两组名字同义，实现其一即可）
 */
interface MicPermissionCheckCallback {

    fun onMicPermissionGranted() {}

    fun onMicPermissionDenied() {}

    fun authorized() = onMicPermissionGranted()

    fun notAuthorized() = onMicPermissionDenied()
}
