/*
 * Takes a time and a byte array and returns a boolean per push.
 */
package app.navigation;

public interface PushDataListener {
    boolean onPushData(long time, byte[] data);
}
