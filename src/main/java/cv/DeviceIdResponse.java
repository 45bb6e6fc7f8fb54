/*
 * Parses a JSON string into a DeviceIdResponse with apiCode and deviceId. Any Throwable is
 * swallowed, so callers get the defaults 0 and null, or an empty deviceId when only that key is
 * absent.
 */
package cv;

import android.text.TextUtils;

import org.json.JSONObject;

public class DeviceIdResponse {
    public int apiCode;
    public String deviceId;

    public static DeviceIdResponse parse(String data) {
        DeviceIdResponse deviceIdResponse = new DeviceIdResponse();
        try {
            if (TextUtils.isEmpty(data)) {
                return deviceIdResponse;
            }
            JSONObject jsonObject = new JSONObject(data);
            deviceIdResponse.apiCode = jsonObject.optInt("apiCode");
            deviceIdResponse.deviceId = jsonObject.optString("deviceId");
        } catch (Throwable ignore) {

        }
        return deviceIdResponse;
    }
}
