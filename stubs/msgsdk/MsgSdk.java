// Stand-in for the message SDK's entry: holds the listener the app sets for playing and acting on home messages.
package msgsdk;

import org.json.JSONObject;

public class MsgSdk {
    private static final MsgSdk INSTANCE = new MsgSdk();
    private volatile Listener listener;

    public static MsgSdk getInstance() {
        return INSTANCE;
    }

    public interface Listener {
        boolean isEnabled();

        void playVoice(String msgId, String voiceUrl, int voiceType, String statisticsContent);

        void playTts(String text, int voiceType, String msgId, String statisticsContent);

        void endOff(JSONObject extendJson);

        boolean isEndOffEnabled();
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
