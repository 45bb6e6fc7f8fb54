/*
 * Receives the outcome of uploading a recording: a server response on success, and nothing on
 * failure.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

import com.didi.sdk.audiorecorder.model.UploadResponse

/**
 * 录音文件上传结果监听
 */
interface AudioRecordUploadListener {

    fun onSuccess(response: UploadResponse)

    fun onFailed()
}
