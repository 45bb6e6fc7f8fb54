// Stand-in for the network stats SDK's request timing: when the request was sent (-1: not yet).
package traceinfo;

public class RequestTiming {
    public final long sentMs;

    public RequestTiming() {
        this(-1L);
    }

    public RequestTiming(long sentMs) {
        this.sentMs = sentMs;
    }
}
