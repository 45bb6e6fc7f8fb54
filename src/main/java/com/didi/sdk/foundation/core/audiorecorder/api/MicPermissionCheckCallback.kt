package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 麦克风权限检查结果
 */
interface MicPermissionCheckCallback {

    fun onMicPermissionGranted()

    fun onMicPermissionDenied()
}
