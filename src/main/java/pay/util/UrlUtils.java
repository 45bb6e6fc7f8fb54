/*
 * String helpers for building and inspecting URLs. appendParam wraps one pair in a map and passes
 * it to appendParams, which joins pairs as key=value with "&" and attaches them after "?" or "&"
 * depending on whether the URL already has a query. appendQuery does the same for a ready-made
 * query string. hasQueryParam scans the query for a key with a non-empty value, and the two
 * password checks match fixed page fragments. No key or value is URL-encoded.
 */
package pay.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import collection.CollectionUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UrlUtils {


    /**
     * 追加单个参数
     */
    public static String appendParam(@NonNull String url, @NonNull String key, String value){
        // An empty URL yields "", and an empty key returns only the trimmed URL, so no pair with
        // an empty key is added.
        if(TextUtils.isEmpty(url))
            return "";
        if(TextUtils.isEmpty(key))
            return url.trim();

        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return appendParams(url, params);
    }

    public static boolean hasQueryParam(String key, String url) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
                return false;
            }

            // Only the text between the first and second "?" is searched, and a "#" fragment after
            // the query stays attached to the last value.
            String[] parts = url.split("\\?");
            if (parts.length < 2) {
                // url中没有 ？
                return false;
            }

            String queryParams = parts[1];
            String[] querys = queryParams.split("&");
            for (String q : querys) {
                // A pair without "=" or with an empty value is skipped, so "k=" or a bare "k"
                // gives false. Key "id" in "p?id=7&x" gives true.
                String[] parts1 = q.split("=");
                if (parts1.length < 2) {
                    continue;
                }

                String compareKey = parts1[0];
                String compareValue = parts1[1];
                if (!TextUtils.equals(key, compareKey)) {
                    continue;
                }

                if (!TextUtils.isEmpty(compareValue)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        // Any exception, like the absence of a matching pair, ends as false.
        return false;
    }

    /**
     * 参数数据传递
     */
    public static String appendParams(@NonNull String url, @NonNull Map<String, String> map){
        if(TextUtils.isEmpty(url))
            return "";
        if(CollectionUtils.isEmpty(map))
            return url.trim();

        StringBuffer paramStr = new StringBuffer("");
        // Pair order follows the map's own iteration order.
        Iterator<String> keys = map.keySet().iterator();
        String key;
        String value;
        while(keys.hasNext()){
            key = keys.next();
            // A null or empty value becomes "key=" rather than being dropped.
            value = TextUtils.isEmpty(map.get(key)) ? "" : map.get(key);
            paramStr.append(key)
                    .append("=")
                    .append(value)
                    .append("&");
        }

        // Drops the trailing "&" left by the loop; the map is non-empty here, so there is always
        // at least one.
        paramStr.deleteCharAt(paramStr.length() - 1);

        url = url.trim();
        int lastLength = url.length();
        // flagIndex and lastLength come from the trimmed URL before any trailing "&" is cut.
        int flagIndex = url.indexOf("?");
        // url 以 & 结尾
        if(url.endsWith("&"))
            url = url.substring(0, lastLength - 1);

        // "a" becomes "a?k=v". For "a?", flagIndex is 1 and the length is 2, so 1 == 1 and the
        // result is "a?k=v". "a?x=1" becomes "a?x=1&k=v".
        if(flagIndex > -1){
            // 判断url中是否 ？ 结尾
            if(--lastLength == flagIndex)
                url += paramStr.toString();
            else
                url += "&" + paramStr.toString();
        }else
            url += "?" + paramStr.toString();
        return url;
    }

    /**
     * 指定query string到链接中
     */
    public static String appendQuery(String url, String queryString) {
        // An empty query returns the URL exactly as given, even null; otherwise an empty URL gives
        // "".
        if(TextUtils.isEmpty(queryString))
            return url;
        if(TextUtils.isEmpty(url))
            return "";

        // Remove last &
        if (url.endsWith("&"))
            url = url.substring(0, url.length() -1);

        // "a?x=1&" loses its "&" and gains "&q", "a?" becomes "a?q", and "a" becomes "a?q".
        if(!url.contains("?")) {
            // No query at all - Just append a ?
            url += "?" + queryString;
        }else{
            // Til now it's all about appending a parameter to the query.
            if (url.endsWith("?"))
                url += queryString;
            else
                url += "&" + queryString;
        }

        return url;
    }


    /**
     * Matches a fixed forget-password page address or any of six hash-route fragments, each in
     * "#/" and "#" form. Every match is a substring test anywhere in the URL.
     */
    public static boolean isPasswordRelatedUrl(String url){
        if(TextUtils.isEmpty(url))
            return false;

        if(url.contains("https://cashier.example/h5views/forget_password.html"))
            return true;

        boolean isThun = url.contains("#/password");
        boolean isAgreement = url.contains("#/agreementPay");
        boolean isAddCard = url.contains("#/addBankCard");
        boolean isVerifyPayPwd = url.contains("#/verifyPayPwd");
        boolean isCardManage = url.contains("#/cardManage");
        boolean isBalance = url.contains("#/wallet/balance");

        boolean isThunV1 = url.contains("#password");
        boolean isAgreementV1 = url.contains("#agreementPay");
        boolean isAddCardV1 = url.contains("#addBankCard");
        boolean isVerifyPayPwdV1 = url.contains("#verifyPayPwd");
        boolean isCardManageV1 = url.contains("#cardManage");
        boolean isBalanceV1 = url.contains("#wallet/balance");

        return isThun || isAgreement || isAddCard || isVerifyPayPwd || isCardManage || isBalance ||
                isThunV1 || isAgreementV1 || isAddCardV1 || isVerifyPayPwdV1 || isCardManageV1 || isBalanceV1;
    }

    public static boolean isPayPasswordUrl(String url){
        // Requires a fixed wallet page prefix before checking the same fragments, and has no
        // forget-password case. A null url throws here.
        if(!url.startsWith("https://wallet.example/finpay/index.html"))
            return false;

        boolean isThun = url.contains("#/password");
        boolean isAgreement = url.contains("#/agreementPay");
        boolean isAddCard = url.contains("#/addBankCard");
        boolean isVerifyPayPwd = url.contains("#/verifyPayPwd");
        boolean isCardManage = url.contains("#/cardManage");
        boolean isBalance = url.contains("#/wallet/balance");

        boolean isThunV1 = url.contains("#password");
        boolean isAgreementV1 = url.contains("#agreementPay");
        boolean isAddCardV1 = url.contains("#addBankCard");
        boolean isVerifyPayPwdV1 = url.contains("#verifyPayPwd");
        boolean isCardManageV1 = url.contains("#cardManage");
        boolean isBalanceV1 = url.contains("#wallet/balance");

        return isThun || isAgreement || isAddCard || isVerifyPayPwd || isCardManage || isBalance ||
                isThunV1 || isAgreementV1 || isAddCardV1 || isVerifyPayPwdV1 || isCardManageV1 || isBalanceV1;
    }

    /**
     * Creates a HashMap when none is given, so callers must use the returned map. An existing map
     * is changed in place, and an existing key is overwritten.
     */
    public static Map<String, String> putParam(Map<String, String> map, @NonNull String key, String value) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
        return map;
    }
}
