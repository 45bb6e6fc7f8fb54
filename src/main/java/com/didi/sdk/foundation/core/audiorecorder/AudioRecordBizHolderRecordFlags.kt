/*
 * Acts as a zero-argument factory: every invoke call builds and returns a new default RecordFlags.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.recorder.RecordFlags

internal object AudioRecordBizHolderRecordFlags : () -> RecordFlags {

    override fun invoke(): RecordFlags {
        return RecordFlags()
    }
}
