package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * Receives recorder failures as a bare Int error code.
 */
interface AudioRecordErrorListener {

    /**
     * 录音出错
     *
     * @param errCode 错误码
     */
    fun onRecordError(errCode: Int)
}
