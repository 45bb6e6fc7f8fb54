// Stand-in for the push SDK's ack reporter: finds a message's id in its JSON body and logs its acks (no push server here).
package pushcore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AckReporter {
    private AckReporter() {
    }

    /** What the body says about the message. */
    public static class Record {
        public String msgId = "";
    }

    public static class Ack {
        public String msgId;
        public Record record;
        public String pushJson;
        public int state;
    }

    /** The message id of a JSON body ("msg_id"), empty when the body has none or is no JSON. */
    public static String extractId(String body) {
        try {
            return new JSONObject(body).optString("msg_id");
        } catch (Exception e) {
            return "";
        }
    }

    public static Record lookup(String body) {
        Record record = new Record();
        record.msgId = extractId(body);
        return record;
    }

    public static void recordArrival(Ack ack) {
        Logger.info("ack arrive msgId=" + ack.msgId);
    }

    public static void recordNotified(Ack ack) {
        Logger.info("ack notified msgId=" + ack.msgId + ", state=" + ack.state);
    }

    public static void recordClick(Ack ack) {
        Logger.info("ack click msgId=" + ack.msgId + ", state=" + ack.state);
    }

    /** The body's top-level fields as event parameters. */
    public static Map<String, Object> toParams(JSONObject push) {
        Map<String, Object> params = new HashMap<>();
        Iterator<String> keys = push.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, push.opt(key));
        }
        return params;
    }
}
