/*
 * Maps push-channel name strings to DPushType values: isKnownPush tests a name against eight
 * channels, and fromName resolves any name, including unmatched ones, to a DPushType.
 */
package app.message;

import android.text.TextUtils;

import com.didi.sdk.push.manager.DPushType;

public class PushTypes {

    /**
     * Null returns false; the tencent name is not among the eight checked, so it also returns
     * false even though fromName maps it to TENCENT_PUSH.
     */
    public static boolean isKnownPush(String rawName) {

        if (rawName == null) {
            return false;
        }

        return rawName.equals(DPushType.GEITUI_PUSH.getName())
                || rawName.equals(DPushType.XIAOMI_PUSH.getName())
                || rawName.equals(DPushType.HUAWEI_PUSH.getName())
                || rawName.equals(DPushType.FCM_PUSH.getName())
                || rawName.equals(DPushType.MSGGATE_PUSH.getName())
                || rawName.equals(DPushType.EXTERNAL_PUSH.getName())
                || rawName.equals(DPushType.VIVO_PUSH.getName())
                || rawName.equals(DPushType.OPPO_PUSH.getName())
                ;
    }

    /**
     * Never returns null: a null, unmatched or tencent name all resolve to TENCENT_PUSH, so the
     * result alone cannot tell an unknown name from tencent. TextUtils.equals lets a null name
     * pass through every test without throwing.
     */
    public static DPushType fromName(String rawName) {
        final DPushType type;
        if (TextUtils.equals(rawName, DPushType.GEITUI_PUSH.getName())) {
            type = DPushType.GEITUI_PUSH;
        } else if (TextUtils.equals(rawName, DPushType.XIAOMI_PUSH.getName())) {
            type = DPushType.XIAOMI_PUSH;
        } else if (TextUtils.equals(rawName, DPushType.FCM_PUSH.getName())) {
            type = DPushType.FCM_PUSH;
        } else if (TextUtils.equals(rawName, DPushType.HUAWEI_PUSH.getName())) {
            type = DPushType.HUAWEI_PUSH;
        } else if (TextUtils.equals(rawName, DPushType.VIVO_PUSH.getName())) {
            type = DPushType.VIVO_PUSH;
        } else if (TextUtils.equals(rawName, DPushType.OPPO_PUSH.getName())) {
            type = DPushType.OPPO_PUSH;
        } else if (TextUtils.equals(rawName, DPushType.MSGGATE_PUSH.getName())) {
            type = DPushType.MSGGATE_PUSH;
        } else if (TextUtils.equals(rawName, DPushType.EXTERNAL_PUSH.getName())) {
            type = DPushType.EXTERNAL_PUSH;
        } else if (TextUtils.equals(rawName, DPushType.TENCENT_PUSH.getName())) {

            type = DPushType.TENCENT_PUSH;
        } else {
            // unknown names fall back to tencent push
            type = DPushType.TENCENT_PUSH;
        }
        return type;
    }
}
