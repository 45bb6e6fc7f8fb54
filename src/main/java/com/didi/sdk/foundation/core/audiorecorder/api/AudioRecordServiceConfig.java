package com.didi.sdk.foundation.core.audiorecorder.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * 录音服务依赖的外部环境与业务管理器
 */
public class AudioRecordServiceConfig {
    private final Context appContext;
    private final boolean debuggable;
    @AudioRecordConfig.AsrServerHostType
    private final int asrServerHostType;
    private final AudioRecordBizManagers bizManagers;
    private FragmentActivity activity;

    public AudioRecordServiceConfig(Context appContext, boolean debuggable,
                                    @AudioRecordConfig.AsrServerHostType int asrServerHostType,
                                    AudioRecordBizManagers bizManagers) {
        this.appContext = appContext;
        this.debuggable = debuggable;
        this.asrServerHostType = asrServerHostType;
        this.bizManagers = bizManagers;
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public int getAsrServerHostType() {
        return asrServerHostType;
    }

    public AudioRecordBizManagers getBizManagers() {
        return bizManagers;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /** 业务侧提供的管理器 */
    public static class AudioRecordBizManagers {
    }
}
