// Stand-in for the map POI-select SDK's page-info source: which page, entrance and caller a departure request belongs to.
package tracking;

public interface PageInfoProvider {
    String getPageId();

    String getEntrancePageId();

    String getCallerId();
}
