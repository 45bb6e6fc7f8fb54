/*
 * Supplies the current time in milliseconds to CoordTransform.currentMillis.
 */
package ly;

public interface TimeSource {
    long getCurrentMillis();
}
