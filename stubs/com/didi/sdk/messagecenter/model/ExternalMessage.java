// Stand-in for the message center's outside (channel) message: its body, push type and what happened to it.
package com.didi.sdk.messagecenter.model;

public class ExternalMessage {
    public String body;
    public String type;
    public Action action;

    public ExternalMessage(String body, String type, Action action) {
        this.body = body;
        this.type = type;
        this.action = action;
    }

    /** What happened to a pushed message: shown as a notification, passed through to the app, or its notification clicked. */
    public enum Action {
        NOTIFY_ARRIVE,
        PASS_THROUGH_ARRIVE,
        CLICK
    }
}
