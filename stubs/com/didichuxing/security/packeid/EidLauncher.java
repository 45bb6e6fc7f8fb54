// Stand-in for the identity-check SDK's eID launcher: it reads the ID card over NFC, a device not here, so it answers that the scene is not supported.
package com.didichuxing.security.packeid;

import org.json.JSONObject;

import result.ErrorCode;
import security.SecurityRequest;

public class EidLauncher {

    public interface Callback {
        void onResult(ErrorCode errorCode, JSONObject obj);
    }

    public static void start(SecurityRequest request, Callback callback) {
        callback.onResult(ErrorCode.SCENE_NOT_SUPPORTED, null);
    }
}
