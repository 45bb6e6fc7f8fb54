// Stand-in for the customer-service SDK's callback: the session's status and its voice messages, recorded and uploaded.
package com.didi.sdk.cs;

import org.json.JSONObject;

public interface KefuCallback {

    void onStatus(String status);

    void onVoiceUploadFinish(JSONObject jsonObject);

    void onVoiceLocalFinish(JSONObject jsonObject);
}
