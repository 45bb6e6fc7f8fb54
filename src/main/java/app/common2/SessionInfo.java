/*
 * Contract supplying the current session's key and identifier to callers.
 */
package app.common2;

public interface SessionInfo {
    String getSessionKey();

    String getSessionId();
}
