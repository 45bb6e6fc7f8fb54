/*
 * Helpers for feedback screens: short toasts, number and file size formatting, and a check that a
 * WebView's current page host belongs to a fixed domain list. isValidWebView reads the page URL
 * and passes it to isTrustedUrl, which rebuilds the list through getDomains on each call and
 * matches the host against each entry.
 */
package gy;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.didichuxing.omega.sdk.feedback.util.SwarmUtil;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Replaced with a new list by every getDomains call, and null until the first call.
     */
    public static List<String> domains;

    public static void showToast(String content) {
        // Uses the application context from SwarmUtil, so no Activity is needed, but Toast.show
        // must still run on a thread with a Looper, normally the main thread.
        Toast.makeText(SwarmUtil.getApplication(), content, Toast.LENGTH_SHORT).show();
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String formatTwoDecimals(double d) {
        // Building from the string form keeps the printed digits, so 1.005 rounds half-up to
        // "1.01" and 3.0 gives "3.00", while toPlainString avoids exponent notation.
        BigDecimal bigDecimal = new BigDecimal(d + "");
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toPlainString();
    }

    public static List<String> getDomains() {
        domains = new ArrayList<>();
        domains.add("carforum.example");
        domains.add("cmbchina.com");
        domains.add("common.bikeshare.example");
        domains.add("shortlink.example");
        domains.add("mealhub.example");
        domains.add("ridehub.example");
        domains.add("liftride.example");
        domains.add("ridehubgroup.example");
        domains.add("movehub.example");
        domains.add("devgateway.example");
        domains.add("walletco.example");
        domains.add("autotrade.example");
        domains.add("commerceco.example");
        domains.add("assetcdn.example");
        domains.add("cabline.example");
        domains.add("assets.cabshare.example");
        domains.add("tollpass.example");
        domains.add("graph.qq.com");
        domains.add("portal.transitco.example");
        domains.add("quickcab.example");
        domains.add("partner.bikeshare.example");
        domains.add("partner.bikeshare.example");
        domains.add("qa-common.bikeshare.example");
        domains.add("render-pre.alipay.com");
        domains.add("render.alipay.com");
        domains.add("innovation.example");
        domains.add("s.ridehub.example");
        domains.add("trial.transitco.example");
        domains.add("cabshare.example");
        domains.add("fintrans.example");
        domains.add("carcare.example");
        domains.add("transitco.example");
        domains.add("brandsite.example");
        domains.add("shuttlebus.example");
        domains.add("insurepartner.example");
        domains.add("zmxy.com.cn");
        return domains;
    }

    /**
     * 验证是否域名
     */
    public static boolean isTrustedUrl(String url) {
        List<String> domains = getDomains();
        for (String host : domains) {
            try {
                // The URI is parsed inside the loop, so a null or malformed url throws on the
                // first entry, and break then leads to false.
                URI baseUri = new URI(url);
                if (baseUri.getScheme() == null) {
                    url = "http://" + url;
                    baseUri = new URI(url);
                }
                String hostt = baseUri.getHost();
                if (TextUtils.isEmpty(hostt)) {
                    return false;
                }
                host = host.toLowerCase();
                hostt = hostt.toLowerCase();
                // Matches the domain itself or any subdomain. With a listed domain "d.example",
                // host "x.d.example" passes and "xd.example" fails because the dot is required.
                if (hostt.endsWith("." + host) || hostt.equals(host)) {
                    return true;
                }
            } catch (Exception e) {
                break;
            }
        }
        return false;
    }

    public static boolean isValidWebView(WebView wv) {
        if (wv != null) {
            // Checks the page's current URL, after any redirects.
            String url = wv.getUrl();
            LogUtil.debug("validateUrl:" + url);
            if (isTrustedUrl(url)) {
                LogUtil.debug("validateUrl:true");
                return true;
            }
        }
        LogUtil.debug("validateUrl:false");
        return false;
    }

    public static String formatFileSize(long size) {
        String result;
        // Each tier divides by a larger power of 1024: 500 gives "500B", 1536 gives 1.5 and so
        // "1.50KB", and 3145728 gives "3.00MB".
        if (size / 1024.0d < 1) {
            result = size + "B";
        } else if (size / (1024.0d * 1024.0d) < 1) {
            result = formatTwoDecimals(size / 1024.0d) + "KB";
        } else if (size / (1024.0d * 1024.0d * 1024.0d) < 1) {
            result = formatTwoDecimals(size / (1024.0d * 1024.0d)) + "MB";
        } else {
            result = formatTwoDecimals(size / (1024.0d * 1024.0d * 1024.0d)) + "GB";
        }
        return result;
    }

}
