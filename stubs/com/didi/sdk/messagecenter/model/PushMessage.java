// Stand-in for the message center's base of typed push messages.
package com.didi.sdk.messagecenter.model;

public abstract class PushMessage {
}
