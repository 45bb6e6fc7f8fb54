/*
 * Builds a signed query string for a request. Callers add URL parameters and body parameters,
 * either as single values or as a plain object's public fields read by reflection. Both sets are
 * kept in TreeMaps, so keys are iterated in sorted order. buildUrl signs all parameters with salt
 * at both ends, adds the result as "sign", and joins only the URL parameters into URL-encoded
 * key=value pairs. Every parameter must be added before buildUrl, because the signature is taken
 * at that moment.
 */
package sign;

import a40.GatewayConfig;
import util.CryptoUtil;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class ShootFragment {
    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_API_VERSION = "apiVersion";
    public static final String KEY_API = "api";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_MOBILE_TYPE = "mobileType";
    public static final String KEY_OS_VERSION = "osVersion";
    public static final String KEY_OS_TYPE = "osType";
    public static final String KEY_TTID = "ttid";
    public static final String KEY_HW_ID = "hwId";
    public static final String KEY_KOP_BUILDER = "KOPBuilder";

    public static final String KEY_SIGN = "sign";

    /**
     * Sorted key order makes the signature input the same whatever order parameters were added in.
     */
    public Map<String, String> urlParams = new TreeMap<>();
    public Map<String, String> bodyParams = new TreeMap<>();

    public static Map<String, String> bodyToMap(Object body) {
        //必须用有序的TreeMap保存参数
        Map<String, String> map = new TreeMap<>();
        if (body != null) {
            //只适用与参数对象是纯属性结构的
            for (Field field : body.getClass().getFields()) {
                field.setAccessible(true);
                int mod = field.getModifiers();
                if ((mod & Modifier.STATIC) > 0) {
                    continue;
                }
                try {
                    Object obj = field.get(body);
                    // Names starting with "$" and null values are left out, so a null field is
                    // absent from the map instead of being sent as "-1".
                    if (!field.getName().startsWith("$") && obj != null) {
                        map.put(field.getName(), String.valueOf(obj));
                    }
                } catch (Exception e) {
                    new StringBuilder().append("parseBodyEntryMap error,").append(e.getMessage());
                    // A field that cannot be read is skipped; the message is built but not logged
                    // anywhere.
                    continue;
                }
            }
        }
        return map;
    }

    public void putBodyParam(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        String tempValue;
        // A null or empty value is stored as "-1"; a repeated key replaces the earlier value.
        if (TextUtils.isEmpty(value)) {
            tempValue = String.valueOf(-1); // 参数不能缺失，没值传-1
        } else {
            tempValue = value;
        }
        bodyParams.put(key, tempValue);
    }

    public final String computeSign() {
        //合并两个公共请求参数
        bodyParams.putAll(urlParams);

        StringBuilder sb = new StringBuilder(GatewayConfig.getSalt());
        // Example: body {b=2} and URL {a=1} give salt + "a1b2" + salt before hashing.
        for (Map.Entry entry : bodyParams.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(GatewayConfig.getSalt());

        String str = sb.toString();
        String returnStr = "";
        try {
            // If hashing fails, the empty string set above is returned as the signature.
            returnStr = CryptoUtil.md5Hex(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnStr;
    }

    public void putUrlParam(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        String tempValue;
        if (TextUtils.isEmpty(value)) {
            tempValue = String.valueOf(-1); // 参数不能缺失，没值传-1
        } else {
            tempValue = value;
        }
        urlParams.put(key, tempValue);
    }

    /**
     * 设置后面business需要用的参数
     */
    public void putBody(Object body) {
        if (body == null) return;
        bodyParams.putAll(bodyToMap(body));
    }

    public String buildUrl() {
        // With no URL parameters this returns "" without signing, even when body parameters are
        // present.
        if (urlParams == null || urlParams.isEmpty()) {
            return "";
        }

        String sign = computeSign();
        // "sign" goes into the sorted map, so it appears among the other keys in alphabetical
        // order, not necessarily last.
        putUrlParam(KEY_SIGN, sign);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            String value = "";
            try {
                // URLEncoder uses form encoding, so a space becomes "+"; if encoding fails, the
                // key is sent with an empty value.
                value = URLEncoder.encode(entry.getValue(), "UTF-8");
            } catch (Exception e) {
                new StringBuilder().append("buildUrl encode error, e = ").append(e.getMessage());
            }
            sb.append(entry.getKey()).append("=").append(value).append("&");
        }

        String str = sb.toString();
        // Drops the trailing "&": {a=1, sign=x} builds "a=1&sign=x&" and returns "a=1&sign=x".
        return str.substring(0, str.length() - 1);
    }
}
