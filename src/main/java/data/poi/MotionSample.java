/*
 * Plain mutable record of one motion reading: timestamp, position deltas, distance, accuracy,
 * provider and three tilt axes.
 */
package data.poi;

public final class MotionSample {
    public long timestampMillis;
    public double latitudeDelta;
    public double longitudeDelta;
    public double distance;
    public int accuracy;
    public String provider;
    public float tiltX;
    public float tiltY;
    public float tiltZ;
}
