/*
 * A one-method contract; implementations hand the token over through getToken.
 */
package app.nav.api;

/**
 * The signed-in driver's session token, registered for the navigation SDK.
 */
public interface SessionInfo {
    String getToken();
}
