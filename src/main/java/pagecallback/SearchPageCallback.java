package pagecallback;

import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;

/** What a search page asks of the search map that holds it. */
public interface SearchPageCallback {

    /** How long, in milliseconds, the camera takes to move to a page's best view. */
    int getBestViewDuration();

    /** Shows (true) or removes (false) a POI's marker on the map. */
    void updatePoiPair(boolean show, SearchPoiDataPair pair);
}
