/*
 * A single getter whose millisecond unit matches the platform's millisecond clocks.
 */
package bridge;

/**
 * The offset of the server's clock from this device's, in milliseconds.
 */
public interface TimeOffsetSource {
    long getOffset();
}
