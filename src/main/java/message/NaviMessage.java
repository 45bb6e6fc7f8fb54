/*
 * A one-field mutable holder; text stays null until set.
 */
package message;

/**
 * A guidance message posted to the navigation engine, whose text reaches the host's callback.
 */
public class NaviMessage {
    public String text;
}
