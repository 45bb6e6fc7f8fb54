/*
 * Picks base URLs for the API and POI endpoints from a primary or backup host group. One shared
 * instance holds a flag that the static enable and disable methods flip. Every URL getter reads
 * that flag on each call, so switching affects all later callers.
 */
package x6;

public class HostConfig {

    public static final String apiUrl = "https://api.primary.example" ;
    public static final String commonHost = "https://common.secondary.example";
    public static final String poiHost = "https://map-poi.secondary.example";
    public static final String poiPrimaryHost = "https://poi-map.primary.example";

    public static HostConfig instance;

    /**
     * Lazily creates the shared instance on first call and reuses it afterwards.
     */
    public static HostConfig getInstance(){
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    // 选择主域名组或备用域名组
    public boolean usePrimaryHost = true;

    public String getApiUrl(){
        return usePrimaryHost ? HostConfig.apiUrl : HostConfig.commonHost;
    }

    public String getDrariTixUrl(){
        return usePrimaryHost ? poiPrimaryHost : poiHost;
    }

    /**
     * Changes the shared instance, not a caller's own copy.
     */
    public static void enablePrimaryHost(){
        getInstance().usePrimaryHost = true;
    }

    public static void disablePrimaryHost(){
        getInstance().usePrimaryHost = false;
    }

    public boolean isPrimaryHostEnabled(){
        return usePrimaryHost;
    }

    /**
     * With the primary group active, this yields the primary POI host followed by /textsearch.
     * Otherwise it uses the backup POI host.
     */
    public String getTextSearchUrl(){
        return getDrariTixUrl() + "/textsearch";
    }

    public String getReverseGeoUrl(){
        return getDrariTixUrl() + "/reversegeo";
    }

    public String getRecommendUrl(){
        return getDrariTixUrl() + "/recommend";
    }
}
