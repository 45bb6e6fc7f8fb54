// Stand-in for the identity-check SDK: no camera or microphone check can run here, so every check reports that it did not pass (face code -1).
package com.didi.sdk.business.api;

public class VerifyManager {
    public static final int CODE_UNAVAILABLE = -1;

    private static final VerifyManager INSTANCE = new VerifyManager();

    public static VerifyManager getInstance() {
        return INSTANCE;
    }

    public void startFace(VerifyApi.FaceParams params, VerifyApi.FaceCallback callback) {
        AppLogger.getInstance().info("VerifyManager", "face check unavailable, biz " + (params == null ? 0 : params.bizCode));
        if (callback != null) {
            callback.onResult(new VerifyApi.FaceResult(CODE_UNAVAILABLE));
        }
    }

    public void startVoice(VerifyApi.VoiceParams params, VerifyApi.VoiceCallback callback) {
        AppLogger.getInstance().info("VerifyManager", "voice check unavailable, biz " + (params == null ? 0 : params.bizCode));
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
