package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 录音器的基础配置
 */
public class AudioRecordConfig {

    /** asr 服务域名类型：1 peltelin，其它 xiaojukeji */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({0, 1})
    public @interface AsrServerHostType {
    }
}
