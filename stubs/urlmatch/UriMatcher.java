// Stand-in for the URL-matching library: a rule is "authority/path", "path", "authority" or "*", where "*" inside a rule matches any text.
package urlmatch;

import android.net.Uri;

import java.util.regex.Pattern;

public class UriMatcher {

    public static boolean matches(String rule, Uri uri) {
        if (rule == null || uri == null) {
            return false;
        }
        String authority = uri.getAuthority() == null ? "" : uri.getAuthority();
        String path = uri.getPath() == null ? "" : uri.getPath();
        StringBuilder regex = new StringBuilder();
        for (String part : rule.split("\\*", -1)) {
            if (regex.length() > 0) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(part));
        }
        Pattern pattern = Pattern.compile(regex.toString());
        return pattern.matcher(authority + path).matches()
                || pattern.matcher(path).matches()
                || pattern.matcher(authority).matches();
    }
}
