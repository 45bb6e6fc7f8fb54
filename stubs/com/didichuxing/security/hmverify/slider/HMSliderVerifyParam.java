// Stand-in for the slider-captcha SDK's request: the business app and scene, session id and language.
package com.didichuxing.security.hmverify.slider;

public class HMSliderVerifyParam {
    public String bizAppId;
    public String sceneId;
    public String sid;
    public String lang;

    public HMSliderVerifyParam() {
    }

    public HMSliderVerifyParam(HMSliderVerifyParam other) {
        bizAppId = other.bizAppId;
        sceneId = other.sceneId;
        sid = other.sid;
        lang = other.lang;
    }
}
