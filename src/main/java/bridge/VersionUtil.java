/*
 * The one method takes the whole answer as a single JSONObject.
 */
package bridge;

import org.json.JSONObject;

/**
 * Receives the JSON answer of a bridge call.
 */
public interface VersionUtil {

    void onCallBack(JSONObject data);
}
