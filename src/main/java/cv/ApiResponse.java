/*
 * Parses a JSON reply string into an ApiResponse. Null, empty or unparsable input returns an
 * instance with default fields instead of throwing.
 */
package cv;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiResponse {
    public static final int SUCCESS_CODE = 200;
    public int apiCode;
    public String message;
    public String data;

    public static ApiResponse parse(String data) {
        ApiResponse apiResponse = new ApiResponse();
        try {
            if (TextUtils.isEmpty(data)) {
                return apiResponse;
            }
            JSONObject jsonObject = new JSONObject(data);
            apiResponse.apiCode = jsonObject.optInt("apiCode");
            apiResponse.message = jsonObject.optString("apiMsg");
            // optString turns a nested object or array under data into its JSON text, and turns a
            // missing key into an empty string.
            apiResponse.data = jsonObject.optString("data");
        } catch (Exception ignore) {

        }
        return apiResponse;
    }
}
