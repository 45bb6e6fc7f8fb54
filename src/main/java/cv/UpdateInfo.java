/*
 * Parses an update-check JSON reply into UpdateInfo: code, whether an update is required, message,
 * version, download URLs and reporting limits. Empty or malformed input keeps every field default.
 */
package cv;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新返回数据
 */
public class UpdateInfo {
    public static final int CODE_NO_UPDATE = 100000;
    public static final int CODE_FORCE_UPDATE = 100003;
    public static final int CODE_DEFAULT = 100002;
    /**
     * Stays CODE_DEFAULT only when parse returns early or the JSON fails to parse. A parsed reply
     * without apiCode sets it to 0.
     */
    public int code = CODE_DEFAULT;
    public boolean requireUpdated = false; // 更新标识
    public String message = null; // 更新介绍
    public JSONArray urls = null; // 下载地址
    public long version = 0L; // 版本号
    public int reportNum = 50;
    public int reportTime = 5;

    public static UpdateInfo parse(String data) {
        UpdateInfo updateInfo = new UpdateInfo();
        try {
            if (TextUtils.isEmpty(data)) {
                return updateInfo;
            }
            JSONObject jsonObject = new JSONObject(data);
            updateInfo.code = jsonObject.optInt("apiCode");
            updateInfo.requireUpdated = jsonObject.optBoolean("requireUpdated");
            updateInfo.message = jsonObject.optString("message");
            updateInfo.version = jsonObject.optLong("version");
            updateInfo.urls = jsonObject.optJSONArray("urls");
            // Once the JSON parses, missing reportTime and reportNum become 0, so the defaults 5
            // and 50 survive only for empty or unparsable input.
            updateInfo.reportTime = jsonObject.optInt("reportTime");
            updateInfo.reportNum = jsonObject.optInt("reportNum");
        } catch (Exception ignore) {

        }
        return updateInfo;
    }
}
