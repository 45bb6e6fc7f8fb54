/*
 * Two public string fields, both null until set.
 */
package b8;

/**
 * A navigation page event handed to the navigation view: the engine session it belongs to and what raised it.
 */
public class NavEvent {
    public String sessionKey;
    public String source;
}
