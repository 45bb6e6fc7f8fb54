/*
 * A CommonPlayTask that also answers getText with the text of its PlayData. Data built from a
 * list, resource, bytes or file has no text, so getText then returns null; everything else is
 * inherited unchanged.
 */
package com.didi.sdk.foundation.tts.task;

import com.didi.sdk.foundation.tts.queue.Priority;

import tts.SpeakListener;

/** A play task of TtsHelper for a text; its timeout follows the text's length. */
public class TextPlayTask extends CommonPlayTask implements DetectCallback {
    public TextPlayTask(int id, Priority priority, PlayData data, SpeakListener listener,
                        String eventId, String businessType, String extInfo) {
        super(id, priority, data, listener, eventId, businessType, extInfo);
    }

    @Override
    public String getText() {
        return getInput().text;
    }
}
