/*
 * A callback that gets one key and value string pair per call.
 */
package device2;

public interface PropertyCallback {
    void onProperty(String key, String value);
}
