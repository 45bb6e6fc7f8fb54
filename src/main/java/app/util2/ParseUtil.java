package app.util2;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析用户传下来的字符串
 */
@SuppressLint("DefaultLocale")
@SuppressWarnings("WeakerAccess")
public final class ParseUtil {

    /**
     * 针对不标准的 int string, 解析其中第一个数字并返回其绝对值, 没有数字时返回 -1
     * e.g: 123abc-qwe return 123
     * e.g: -123abc-qwe return 123
     */
    public static int parseLeadingInt(final String intString) {
        // The pattern matches only at the start, so a digit after other text is not found and -1
        // is returned; group(0) may hold the minus sign, which abs removes.
        final Pattern pattern = Pattern.compile("^?-?(\\d+)");
        final Matcher matcher = pattern.matcher(intString);
        if (matcher.find())
            return Math.abs(Integer.parseInt(matcher.group(0)));
        return -1;
    }

    /**
     * 获取原始语音识别的 json 返回的 sid
     *
     * @param voiceJson 原始语音识别的 json 返回
     * @return 返回的 sid
     */
    public static String getSid(String voiceJson) {
        // Malformed JSON or a missing "sid" key both yield the empty string.
        String sid = "";
        try {
            sid = new JSONObject(voiceJson).optString("sid", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sid;
    }

    public static String getHashSuffix(final String utterId) {
        // Throws ArrayIndexOutOfBoundsException when the id has no '#', and returns only the text
        // between the first and second '#'.
        return utterId.split("#")[1];
    }
}
