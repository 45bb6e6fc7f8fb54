// Stand-in for the POI SDK core's search-session ids: a new random id each call, after the prefix when one is given.
package poicore;

import java.util.UUID;

public class SessionIdHelper {
    public static String generate(String prefix) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return prefix == null || prefix.isEmpty() ? id : prefix + "_" + id;
    }
}
