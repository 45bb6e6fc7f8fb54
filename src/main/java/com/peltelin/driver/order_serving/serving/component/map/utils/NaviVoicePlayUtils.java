/*
 * Hands navigation prompts to the app's TTS service as type 2, dropping a null prompt or one with
 * empty text.
 */
package com.peltelin.driver.order_serving.serving.component.map.utils;

import com.didi.sdk.business.api.TtsServiceProvider;
import com.didi.sdk.tools.utils.TextUtil;

import navi.TtsText;

/**
 * 导航播报：把导航给出的播报文案交给语音服务
 */
public final class NaviVoicePlayUtils {

    /** 导航播报的语音类型 */
    public static final int TTS_TYPE_NAVI = 2;

    /**
     * A static helper only; it is never instantiated.
     */
    private NaviVoicePlayUtils() {
    }

    public static void play(TtsText ttsText) {
        if (ttsText == null || TextUtil.isEmpty(ttsText.text)) {
            return;
        }
        TtsServiceProvider.getInstance().speak(ttsText.text, TTS_TYPE_NAVI);
    }
}
