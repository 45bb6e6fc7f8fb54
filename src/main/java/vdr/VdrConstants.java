package vdr;

/**
 * Process-wide flags of the VDR setup.
 */
public class VdrConstants {
    /** Set when the memory check fails while the ESKF experiment is read. */
    public static volatile boolean memoryNotEnough = false;
}
