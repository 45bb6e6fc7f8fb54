package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 粘性的录音状态变更监听。
 */
interface StickyAudioRecordStateListener : AudioRecordStateListener
