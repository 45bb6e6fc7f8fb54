/*
 * Receives the string result that a login provider delivers after its login flow.
 */
package nm;

import app.marker.LoginEntry;

@LoginEntry
public interface LoginCallback {
    void onResult(String result);
}
