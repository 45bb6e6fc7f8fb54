/*
 * Receives an event's type and name with a byte-array slice payload.
 */
package uf0;

public interface EventCallback {
    void onEvent(String type, String name, byte[] extraData, int offset, int length);
}
