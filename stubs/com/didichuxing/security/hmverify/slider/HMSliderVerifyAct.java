// Stand-in for the slider-captcha SDK's page: opened with the request, its id and token; no captcha is drawn, so it closes at once and hands the close to the manager as cancelled.
package com.didichuxing.security.hmverify.slider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.captcha.ErrorCode;
import app.captcha.SliderVerifyManager;

public class HMSliderVerifyAct extends Activity {
    public static final String EXTRA_APP_ID = "bizAppId";
    public static final String EXTRA_SCENE_ID = "sceneId";
    public static final String EXTRA_RID = "rid";
    public static final String EXTRA_TOKEN = "token";

    public static void launch(Context context, HMSliderVerifyParam param, String rid, String token) {
        Intent intent = new Intent(context, HMSliderVerifyAct.class)
                .putExtra(EXTRA_APP_ID, param.bizAppId)
                .putExtra(EXTRA_SCENE_ID, param.sceneId)
                .putExtra(EXTRA_RID, rid)
                .putExtra(EXTRA_TOKEN, token)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SliderVerifyManager.notifyResult(new HMSliderVerifyData.Builder()
                .code(ErrorCode.cancelled).message("取消验证").build());
        finish();
    }
}
