/*
 * A plain CommonPlayTask under its own type: the constructor hands every argument up unchanged and
 * no method is overridden or added.
 */
package com.didi.sdk.foundation.tts.task;

import com.didi.sdk.foundation.tts.queue.Priority;

import tts.SpeakListener;

/** A play task of TtsHelper for list data. */
public class ListPlayTask extends CommonPlayTask {
    public ListPlayTask(int id, Priority priority, PlayData data, SpeakListener listener,
                      String eventId, String businessType, String extInfo) {
        super(id, priority, data, listener, eventId, businessType, extInfo);
    }
}
