/*
 * Collects wake settings as key/value pairs in one untyped HashMap, which callers read through
 * getParams or print through toString.
 */
package hf0;

import java.util.HashMap;

/**
 * 用于添加任意参数
 */
public class WakeConfig {

    /**
     * 数据路径
     */
    public static final String KEY_DATA_PATH = "dataPath";

    /**
     * 是否使用内部 录音机，默认为true
     */
    public static final String KEY_USE_MIC = "useMic";

    /**
     * 声道配置
    */
    public static final String KEY_CHANNEL_CONFIG = "channelConfig";


    /**
     * Public and returned as-is by getParams, so outside changes affect this config; putting an
     * existing key replaces its value, and values of any type share the map.
     */
    public HashMap params = new HashMap();

    public void setInt(String key, int value) {
        params.put(key, value);
    }

    public void setUseMic(boolean useMic) {
        params.put(KEY_USE_MIC, useMic);
    }

    public void setString(String key, String value) {
        params.put(key, value);
    }

    public void setDataPath(String path) {
        params.put(KEY_DATA_PATH, path);
    }

    public HashMap getParams() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }

}
