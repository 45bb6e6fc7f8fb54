/*
 * Callback that receives a search result, which may be null.
 */
package app.poi;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.search.SearchResult;

public interface SearchListener {
    void onSearchResult(@Nullable SearchResult searchResult);
}
