/*
 * A plain mutable holder; its fields stay zero until the caller fills them.
 */
package gps;

/** One location of the trip as the risk reporter takes it: accuracy (m), bearing (degrees), speed (m/s), time (ms). */
public class GpsSample {
    public float accuracy;
    public float bearing;
    public float speed;
    public long timeStamp;
}
