/*
 * Immutable holder: all three fields are final and set once, so a step that changes the message
 * must build a new one and pass that to proceed.
 */
package push.dispatch;

import com.didi.sdk.messagecenter.model.ExternalMessage;

/**
 * A push message on its way through the dispatch chain: its body, its push type name and what
 * happened to it (arrived as notification or pass-through, clicked).
 */
public class PushMessage {
    public final String body;
    public final String type;
    public final ExternalMessage.Action action;

    public PushMessage(String body, String type, ExternalMessage.Action action) {
        this.body = body;
        this.type = type;
        this.action = action;
    }
}
