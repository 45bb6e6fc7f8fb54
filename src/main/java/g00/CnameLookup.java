/*
 * Resolves the CNAME target of a URL's host with one DNS query, and returns an empty string when
 * the URL is unparsable, the host is empty or the lookup fails.
 */
package g00;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class CnameLookup {
    public static String lookup(String urlString, String dns) {
        if (TextUtils.isEmpty(urlString)) {
            return "";
        }
        if (TextUtils.isEmpty(dns)) {
            dns = "114.114.114.114";
        }
        // Only the first server of a comma-separated list is used.
        if (dns.contains(",")) {
            dns = dns.split(",")[0];
        }
        String domain = "";
        try {
            URL url = new URL(urlString);
            domain = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        DnsResolver dnsResolve = new DnsResolver(domain, dns);
        dnsResolve.query();
        return dnsResolve.getResult();
    }
}
