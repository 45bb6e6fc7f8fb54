/*
 * Keeps a set of event-code constants and sends one code at a time through VersionUtil.report as
 * the "eventid" entry of a new map; no state is kept between calls.
 */
package app.report;

import com.didi.safety.god.http.VersionUtil;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {

    /**
     * None of these constants is read inside this class, and reportEvent accepts any string, so a
     * caller may pass one of them or any other code.
     */
    public static final String eventCode101020 = "101020";
    public static final String eventCode101002 = "101002";

    public static final String eventCode101041 = "101041";
    public static final String eventCode101022 = "101022";

    public static final String eventCode101040 = "101040";

    public static final String eventCode101036 = "101036";

    public static final String eventCode101013 = "101013";


    public static final String eventCode101051 = "101051";
    public static final String eventCode101033 = "101033";

    public static final String eventCode101030 = "101030";
    public static final String eventCode101024 = "101024";
    public static final String eventCode101010 = "101010";

    public static final String eventCode101012 = "101012";

    public static final String eventCode101042 = "101042";

    public static final String eventCode101037 = "101037";
    public static final String eventCode101021 = "101021";

    public static final String eventCode101001 = "101001";

    public static final String eventCode101032 = "101032";

    public static final String eventCode101034 = "101034";

    public static final String eventCode101023 = "101023";

    /**
     * Builds a new single-entry map on every call, so separate reports never share a map; the code
     * is stored unchecked, and a null code goes in as a null value, which HashMap allows.
     */
    public static void reportEvent(String eventCode){
        Map<String, Object> params = new HashMap<>();
        params.put("eventid", eventCode);
        VersionUtil.report(params);
    }
}
