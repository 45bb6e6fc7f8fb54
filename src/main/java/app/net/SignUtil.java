/*
 * Produces request signatures and canonical JSON for signing. signWithJsonParams and signRequest
 * follow the same path: body fields go into a map, parseQuery then adds the URL-decoded query
 * pairs on top (overwriting same-named keys), toPairArray flattens the map into key/value string
 * rows, and SignCreator signs them unless the device id is empty. sortJsonString and
 * sortJsonObject rebuild JSON with keys in sorted order so equal content serializes the same way.
 * computeSign and computeSignLegacy hash plain string concatenations with md5Hex.
 */
package app.net;

import android.text.TextUtils;

import com.didi.drivingrecorder.net.http.SignCreator;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.DeviceUtils2;

public class SignUtil {
    /**
     * One member of an object being sorted; value is the raw member, or an already sorted copy
     * when the member is itself an object.
     */
    public static class SortEntry {
        public String key;
        public Object value;
    }

    public static String normalizeJson(String str) {
        return sortJsonString(str);
    }

    /**
     * Signs a JSON parameter object together with the URL's query pairs; a malformed jsonParams is
     * ignored and only URL pairs are signed.
     */
    public static String signWithJsonParams(String url, String jsonParams, boolean isDebug, String rck) {
        Map hashMap = new HashMap();
        try {
            JSONObject jSONObject = new JSONObject(jsonParams);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // Nested objects are stored as their JSON text; arrays and scalars stay as they
                // are and become strings later in toPairArray.
                if (jSONObject.get(next) == null || !(jSONObject.get(next) instanceof JSONObject)) {
                    hashMap.put(next, jSONObject.get(next));
                } else {
                    hashMap.put(next, jSONObject.get(next).toString());
                }
            }
        } catch (JSONException e) {
        }
        // Added after the JSON fields, so a URL pair replaces a JSON field with the same key.
        hashMap.putAll(parseQuery(URLDecoder.decode(url)));
        String[][] toPairArray = toPairArray(hashMap);
        // Returns the literal "empty" instead of a signature when no device id is available; the
        // debug flag is passed to SignCreator inverted.
        return TextUtils.isEmpty(DeviceUtils2.getDeviceId()) ? "empty" : SignCreator.createSign(toPairArray, !isDebug, rck);
    }

    /**
     * Flattens the map into rows of {key, String.valueOf(value)}, in the map's iteration order,
     * which a HashMap does not fix; returns null for a null or empty map.
     */
    public static String[][] toPairArray(Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            // Allocates a map.size() by 2 array, e.g. 3 entries give 3 rows of 2.
            String[][] strArr = (String[][]) Array.newInstance(String.class, new int[]{map.size(), 2});
            int i = 0;
            for (String str : map.keySet()) {
                String valueOf = String.valueOf(map.get(str));
                strArr[i][0] = str;
                strArr[i][1] = valueOf;
                i++;
            }
            return strArr;
        }
        return null;
    }

    /**
     * For GET the body is read as a JSON object whose fields become separate parameters; for other
     * methods the whole key-sorted body is a single "body" parameter. An empty body adds nothing.
     */
    public static String signRequest(String url, String body, HttpMethod method, boolean isDebug, String rck) {
        Map hashMap = new HashMap();
        if (!TextUtils.isEmpty(body)) {
            String trim = body.trim();
            if (method == HttpMethod.GET) {
                try {
                    JSONObject jSONObject = new JSONObject(trim);
                    Iterator<String> keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        if (jSONObject.get(next) == null || !(jSONObject.get(next) instanceof JSONObject)) {
                            hashMap.put(next, jSONObject.get(next));
                        } else {
                            hashMap.put(next, jSONObject.get(next).toString());
                        }
                    }
                } catch (JSONException e) {
                }
            } else {
                hashMap.put("body", normalizeJson(trim));
            }
        }
        hashMap.putAll(parseQuery(URLDecoder.decode(url)));
        String[][] toPairArray = toPairArray(hashMap);
        return TextUtils.isEmpty(DeviceUtils2.getDeviceId()) ? "empty" : SignCreator.createSign(toPairArray, !isDebug, rck);
    }

    /**
     * Returns the first '/'-separated segment starting with "SignParam=", prefix included:
     * "a/SignParam=x1/b" gives "SignParam=x1". Returns "" when none matches.
     */
    public static String extractSignParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String obj = "";
        String[] split = url.split("/");
        if (split.length <= 0) {
            return obj;
        }
        for (String str : split) {
            if (!TextUtils.isEmpty(str) && str.startsWith("SignParam=")) {
                return str;
            }
        }
        return obj;
    }

    /**
     * Null or empty input, or text that does not parse as a JSON object, is returned unchanged.
     */
    public static String sortJsonString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            str = sortJsonObject(new JSONObject(str)).toString();
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Recursively sorts keys of this object and of nested objects; arrays are copied as-is, so
     * objects inside arrays keep their order. If reading members fails, the original object is
     * returned.
     */
    public static JSONObject sortJsonObject(JSONObject jSONObject) {
        List<SortEntry> arrayList = new ArrayList<>();
        try {
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                String obj = keys.next().toString();
                SortEntry sortEntry = new SortEntry();
                sortEntry.key = obj;
                if (jSONObject.get(obj) == null || !(jSONObject.get(obj) instanceof JSONObject)) {
                    sortEntry.value = jSONObject.get(obj);
                } else {
                    sortEntry.value = sortJsonObject((JSONObject) jSONObject.get(obj));
                }
                arrayList.add(sortEntry);
            }
        } catch (Exception e) {
            return jSONObject;
        }
        // String.compareTo orders by UTF-16 code unit, so "B" sorts before "a".
        Collections.sort(arrayList, new Comparator<SortEntry>() {
            public int compare(SortEntry sortEntry, SortEntry sortEntry2) {
                return sortEntry.key.compareTo(sortEntry2.key);
            }
        });
        // Members are inserted in sorted order, relying on JSONObject serializing in insertion
        // order as Android's implementation does.
        JSONObject jSONObject2 = new JSONObject();
        for (SortEntry sortEntry2 : arrayList) {
            try {
                jSONObject2.put(sortEntry2.key, sortEntry2.value);
            } catch (JSONException e2) {
            }
        }
        return jSONObject2;
    }

    /**
     * Returns the MD5 digest as 32 uppercase hex characters, or null if MD5 is unavailable.
     */
    public static final String md5Hex(String message) {

        char hexDigits[] = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // Uses the platform default charset, so non-ASCII input hashes differently if that
            // charset changes.
            byte[] btInput = message.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte widens to a sign-extended int, and the mask keeps only the nibble: byte
                // 0xAB gives 0xFFFFFFAB >>> 4 & 0xf = A, then 0xAB & 0xf = B, written as "AB".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Splits on '&' then '=', keeping only the text between the first and second '=':
     * "a=1&b&c=2=3" gives a=1, b="", c=2. Empty pieces are skipped, and a repeated key keeps its
     * last value.
     */
    public static Map<String, Object> parseQuery(String url) {
        Map<String, Object> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        for (String split : url.split("[&]")) {
            String[] split2 = split.split("[=]");
            if (split2.length > 1) {
                map.put(split2[0], split2[1]);
            } else {
                // "a=" splits to just ["a"] because trailing empty strings are dropped, so it is
                // stored as a with "".
                String str = split2[0];
                if (!str.isEmpty()) {
                    map.put(str, "");
                }
            }
        }
        return map;
    }

    /** Signature over the timestamp, the sign parameters and the request body. */
    public static String computeSign(String timestamp, String signParams, HttpBody entity, String key, String src) throws IOException {
        // Hashes key, timestamp, sign params, body text and src concatenated with no separators,
        // in that order; reordering changes every signature.
        return md5Hex(key + timestamp + signParams + bodyText(entity) + src);
    }

    /** The older signature, over the timestamp and the sign parameters only. */
    public static String computeSignLegacy(String timestamp, String signParams, String key, String src) {
        return md5Hex(key + timestamp + signParams + src);
    }

    /**
     * Reads the whole body stream, closes it, and decodes it as UTF-8; a null entity or null
     * stream gives "".
     */
    private static String bodyText(HttpBody entity) throws IOException {
        if (entity == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = entity.getContent()) {
            if (in != null) {
                byte[] buffer = new byte[4096];
                // Stops on -1 at end of stream and also on a 0-byte read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toString("UTF-8");
    }
}
