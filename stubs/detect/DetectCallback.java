// Stand-in for the location-quality detection SDK's report hook: counts the fused fixes reported per kind ("Nan", "Correct").
package detect;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

import java.util.HashMap;
import java.util.Map;

public class DetectCallback {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    public static synchronized void report(String kind, DLocation location) {
        Integer n = COUNTS.get(kind);
        COUNTS.put(kind, n == null ? 1 : n + 1);
    }
}
