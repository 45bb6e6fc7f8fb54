/*
 * Builds an OkHttp RealInterceptorChain by reflection, so the same code runs against okhttp3
 * releases whose chain constructor takes different arguments. The static initializer reads the
 * library version once through loadOkHttpVersion and sets legacyChain when that version is 3.14.0
 * or lower according to compareVersions. buildChain picks the constructor form separately, by
 * parameter count, and caches both the constructor and the count in static fields on first use.
 */
package o50;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Version;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * 兼容不同版本 okhttp3：通过反射构造 RealInterceptorChain
 */
public class ChainCompat {

    /**
     * Null means the version has not been looked up yet; an empty string means every lookup
     * failed.
     */
    public static String okHttpVersion = null;
    public static boolean legacyChain = false;
    public static Constructor<?> chainConstructor;
    public static Constructor<?> transmitterConstructor;
    /**
     * 0 means not yet inspected; after that it holds the parameter count of the chosen
     * constructor, and only 8, 9 and 11 produce a chain.
     */
    public static int chainVariant = 0;    //有三种构造器: 8 9 11，

    static {
        loadOkHttpVersion();
        // The empty check matters: compareVersions("", "3.14.0") compares "" with "3", gets a
        // length difference of -1 and would mark the chain legacy. An unreadable version therefore
        // leaves legacyChain false.
        if (!TextUtils.isEmpty(okHttpVersion))
            legacyChain = compareVersions(okHttpVersion, "3.14.0") <= 0;
    }

    /**
     * Tries three sources in turn and caches the result, so later calls return the first answer
     * without repeating the reflection.
     */
    public static String loadOkHttpVersion() {
        if (okHttpVersion != null)
            return okHttpVersion;
        String versionVal = "";
        try {
            // The user-agent text has the form name/version; the part after the slash is kept,
            // e.g. "okhttp/3.12.0" gives "3.12.0".
            final Method userAgent = Version.class.getDeclaredMethod("userAgent");
            versionVal = (String) userAgent.invoke(null);
            versionVal = versionVal.split("/")[1];
        } catch (Exception ignored) {
        }
        // Runs even when the method lookup succeeded; if the field exists its value replaces the
        // earlier one, and if not, the exception leaves the earlier value in place.
        try {
            final Field userAgent = Version.class.getDeclaredField("userAgent");
            versionVal = (String) userAgent.get(null);
            versionVal = versionVal.split("/")[1];
        } catch (Exception ignored) {
        }
        // Consulted only when both user-agent lookups failed; this constant holds the bare
        // version, so it is not split.
        if (TextUtils.isEmpty(versionVal)) {
            try {
                final Class<?> okHttpClz = Class.forName("okhttp3.OkHttp");
                final Field field = okHttpClz.getDeclaredField("VERSION");
                versionVal = (String) field.get(null);
            } catch (Exception ignored) {
            }
        }
        // Normalising null to "" makes the cache check at the top see a non-null value, so a
        // failed lookup is not retried.
        okHttpVersion = versionVal == null ? "" : versionVal;
        return okHttpVersion;
    }

    public static boolean isLegacyChain() {
        return legacyChain;
    }

    public static int compareVersions(String str1, String str2) {
        String[] vals1 = str1.split("\\.");
        String[] vals2 = str2.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }
        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            int diff = vals1[i].length() - vals2[i].length();
            if (diff == 0) {
                diff = vals1[i].compareTo(vals2[i]);
            }
            return diff;
        }
        // the strings are equal or one string is a substring of the other
        // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
        return vals1.length - vals2.length;
    }

    /**
     * 构造拦截器链
     * @param call okhttp3.Call
     * @param interceptors 拦截器列表
     * @param request okhttp3.Request
     * @param client OkHttpClient
     * @return 从第一个拦截器开始的拦截器链，构造器不匹配时返回 null
     */
    public static Interceptor.Chain buildChain(
            Call call,
            List<Interceptor> interceptors,
            Request request,
            OkHttpClient client
    ) throws Throwable {
        // 按 RealInterceptorChain 构造器的参数个数区分 okhttp3 版本
        try {
            // Done only on the first call; the first public constructor is taken, and its
            // parameter count selects the branch below.
            if (chainVariant == 0) {
                chainConstructor = RealInterceptorChain.class.getConstructors()[0];
                chainVariant = chainConstructor.getParameterTypes().length;
            }
            // All three client timeouts are passed into the chain in every constructor form.
            int calTimeOut = client.connectTimeoutMillis();
            int readTimeOut = client.readTimeoutMillis();
            int writeTimeOut = client.writeTimeoutMillis();
            RealInterceptorChain chain = null;
            // Index 0 in each form makes the chain start at the first interceptor in the list.
            if (chainVariant == 11) {
                chain = (RealInterceptorChain) chainConstructor.newInstance(interceptors, null, null, null, 0, request, call, null, calTimeOut, readTimeOut, writeTimeOut);
            } else if (chainVariant == 9) {
                // The 9-argument form needs a Transmitter built from the client and call; its
                // constructor is loaded by name once and cached.
                if (transmitterConstructor == null) {
                    transmitterConstructor = Class.forName("okhttp3.internal.connection.Transmitter").getConstructors()[0];
                }
                chain = (RealInterceptorChain) chainConstructor.newInstance(interceptors, transmitterConstructor.newInstance(client, call), null, 0, request, call, calTimeOut, readTimeOut, writeTimeOut);
            } else if (chainVariant == 8) {
                chain = (RealInterceptorChain) chainConstructor.newInstance(call, interceptors, 0, null, request, calTimeOut, readTimeOut, writeTimeOut);
            }
            // Any other parameter count leaves chain null, which is returned to the caller.
            return chain;
        } catch (Throwable ce) {
            // The error is printed and then rethrown unchanged; a failure inside the constructor
            // arrives wrapped in InvocationTargetException by Constructor.newInstance.
            ce.printStackTrace();
            throw ce;
        }
    }

}
