// Stand-in for the network stats SDK's point in time (-1: none).
package traceinfo;

public class Timestamp {
    public final long timeMs;

    public Timestamp(long timeMs) {
        this.timeMs = timeMs;
    }
}
