/*
 * Holds the HTTP layer's settings as mutable static fields shared by the whole process, plus
 * helpers that add query parameters to a request builder and tidy URL separators.
 */
package network;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;

/**
 * Network settings of the driving recorder's HTTP layer.
 */
public class NetConfig {
    /** True to connect with the alternative trust (certificates) instead of the default. */
    public static boolean useAltTrust;

    /** True when requests are signed with the src key; false sends them unsigned. */
    public static boolean srcEnabled;
    /** Key that request signatures are made with. */
    public static String signKey = "";
    /** Source (client) name sent with every request. */
    public static String src = "";

    /** Adds the parameters every request carries (the src), once. */
    public static void applyCommonParams(HttpRpcRequest.Builder builder) {
        // Any earlier src is removed first, so calling this twice still leaves at most one src
        // parameter.
        builder.remove("src");
        addParam(builder, "src", src);
    }

    /** Adds a parameter unless its value is empty. */
    public static void addParam(HttpRpcRequest.Builder builder, String name, String value) {
        // Null and empty values are skipped, so an empty src adds no parameter at all.
        if (!TextUtils.isEmpty(value)) {
            builder.add(name, value);
        }
    }

    /** The URL with an empty first query pair ("?&") and doubled separators ("&&") closed up. */
    public static String processUrl(String url) {
        if (url == null) {
            return null;
        }
        String result = url.replace("?&", "?");
        // A loop is needed because one replace pass turns "&&&" into "&&"; e.g. "a?&b=1&&&c=2"
        // becomes "a?b=1&&c=2" after the first pass and "a?b=1&c=2" after the second.
        while (result.contains("&&")) {
            result = result.replace("&&", "&");
        }
        return result;
    }
}
