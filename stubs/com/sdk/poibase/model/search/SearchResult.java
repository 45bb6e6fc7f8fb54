// Stand-in for the POI service SDK's search answer (error number and message of a search call).
package com.sdk.poibase.model.search;

import com.sdk.poibase.model.HttpResultBase;

public class SearchResult extends HttpResultBase {
}
