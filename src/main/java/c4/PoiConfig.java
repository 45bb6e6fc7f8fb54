/*
 * Constants for the point-of-interest request: UTF-8 charset, a cap of 30 results, primary, backup
 * and debug endpoint URLs, and a 30-second timeout.
 */
package c4;

public class PoiConfig {
    public static final String CHARSET_NAME = "UTF-8";
    public static final int MAX_RESULTS = 30;
    public static final String POI_URL = "https://poi.map.example/mapapi/locationandpoiinfo";
    public static final String POI_URL_BACKUP = "https://poi.map.example/mapapi/locationandpoiinfo";
    public static final String POI_URL_DEBUG = "https://poi.map.example/mapapi/locationandpoiinfo";
    public static final long TIMEOUT_MS = 30000;
}
