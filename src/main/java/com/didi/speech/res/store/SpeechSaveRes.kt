/*
 * Base class for TTSRes and AssistantRes. Its fields default to empty strings or 0, which is how a
 * record that was never stored reads.
 */
package com.didi.speech.res.store

/**
 * A downloaded speech resource as stored: its unpacked path, the path it replaced, its version and
 * the SDK version that stored it.
 */
open class SpeechSaveRes {
    var path: String = ""
    var oldPath: String = ""
    var version: Int = 0
    var sdkVersion: Int = 0
}
