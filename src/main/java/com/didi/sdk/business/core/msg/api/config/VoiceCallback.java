/*
 * Declares what the app answers or does for the message center: call and online state, speaking
 * text, playing a recording, and endOff with the message's extra JSON.
 */
package com.didi.sdk.business.core.msg.api.config;

import org.json.JSONObject;

/**
 * What the message center asks the app for voice messages and the messages that act on the
 * driver's state.
 */
public interface VoiceCallback {

    boolean isInCall();

    void playTts(String text, Integer ttsPriority, String msgId, String statisticsContent);

    void playVoice(String msgId, String voiceUrl, Integer ttsPriority, String statisticsContent);

    void endOff(JSONObject extendJson);

    boolean isOnline();
}
