/*
 * Turns the update check's JSON text into an UpdateResponse, or null when the text can't be read.
 * errno is required. A missing data object, or a need_update that is not true, leaves upgradeInfo
 * null. Once an update is offered, url and md5 are also required, and the package is always
 * treated as a whole apk.
 */
package upgrade.util;

import org.json.JSONObject;

import model.UpgradeInfo;
import upgrade.model.UpgradeEntity;
import upgrade.response.UpdateResponse;

/**
 * Reads the update check's JSON answer: {"errno", "errmsg", "data": {"need_update", "force",
 * "title", "desc", "button", "url", "md5"}}.
 */
public class UpdateResponseParser {

    /** Returns null when the text is not such an answer. */
    public static UpdateResponse parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            UpdateResponse response = new UpdateResponse();
            // getInt throws when errno is missing or is not a number, which makes the whole result
            // null.
            response.code = root.getInt("errno");
            // optString gives "" for a missing errmsg, as it does for the optional text fields
            // below.
            response.message = root.optString("errmsg");
            JSONObject data = root.optJSONObject("data");
            if (data != null && data.optBoolean("need_update")) {
                response.forced = data.optBoolean("force");
                UpgradeInfo info = new UpgradeInfo();
                info.title = data.optString("title");
                info.updateDesc = data.optString("desc");
                info.buttonText = data.optString("button");
                info.forceUpdate = response.forced;
                UpgradeEntity entity = new UpgradeEntity();
                // A missing url or md5 fails the whole parse even though errno was read. Example:
                // {"errno":0,"data":{"need_update":true,"url":"u"}} gives null.
                entity.url = data.getString("url");
                entity.fullMd5 = data.getString("md5");
                // The patch fields stay unset, so patchMd5 is null and requiredSpace is 0.
                entity.isFullPackage = true;
                info.entity = entity;
                response.upgradeInfo = info;
            }
            return response;
        } catch (Exception e) {
            // Every failure, malformed JSON included, is logged at debug level and reported as
            // null.
            UpgradeLog.debug(UpdateResponseParser.class.getSimpleName(), "parse failed: " + e.getMessage());
            return null;
        }
    }
}
