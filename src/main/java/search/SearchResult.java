/*
 * Only code and record are set by the constructor; message and trafficResult stay null until
 * assigned.
 */
package search;

import com.didi.navi.outer.json.RoutePayload;

/**
 * Result of one route search: the code (0 = success), the parsed record, the server's message and
 * the raw answer.
 */
public class SearchResult {
    public int code;
    public Object record;
    public String message;
    public RoutePayload trafficResult;

    public SearchResult(int code, Object record) {
        this.code = code;
        this.record = record;
    }
}
