package voice;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

import navmodel.VoiceMessage;

/**
 * The navigation's voice queue: messages are queued to be spoken, higher priority first, and each is
 * done once it is logged; flush drops what is waiting and stopAll also ends the message being spoken.
 */
public class VoiceBroadcaster {
    private static final String TAG = "VoiceBroadcaster";
    private static final Deque<VoiceMessage> QUEUE = new ArrayDeque<>();
    private static VoiceMessage speaking;

    public static synchronized void play(VoiceMessage message) {
        if (message == null) {
            return;
        }
        if (message.getPriority() > 0) {
            QUEUE.addFirst(message);
        } else {
            QUEUE.addLast(message);
        }
        if (speaking == null) {
            while ((speaking = QUEUE.pollFirst()) != null) {
                Log.i(TAG, "speak: " + speaking.getText());
            }
        }
    }

    public static synchronized void flush() {
        QUEUE.clear();
    }

    public static synchronized void stopAll() {
        QUEUE.clear();
        speaking = null;
    }
}
