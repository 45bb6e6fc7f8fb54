// Stand-in for the push SDK's channel types, each with the name messages carry.
package com.didi.sdk.push.manager;

public enum DPushType {
    GEITUI_PUSH("gt"),
    XIAOMI_PUSH("xiaomi"),
    HUAWEI_PUSH("huawei"),
    FCM_PUSH("fcm"),
    MSGGATE_PUSH("msggate"),
    EXTERNAL_PUSH("external"),
    VIVO_PUSH("vivo"),
    OPPO_PUSH("oppo"),
    TENCENT_PUSH("tencent");

    private final String name;

    DPushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
