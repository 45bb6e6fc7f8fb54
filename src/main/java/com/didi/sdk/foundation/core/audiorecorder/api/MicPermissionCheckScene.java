package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 麦克风权限检查场景：1 出车，2 接单/服务中，3 开始录音
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({1, 2, 3})
public @interface MicPermissionCheckScene {
}
