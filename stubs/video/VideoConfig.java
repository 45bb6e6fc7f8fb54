// Stand-in for the face-check SDK's video config: the base URL of its server, the setting "rpc.base.url" (default this machine).
package video;

public class VideoConfig {
    public static String baseUrl = trimSlash(System.getProperty("rpc.base.url", "http://127.0.0.1"));

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
