// Stand-in for the POI service SDK's recommendation/suggestion answer: the places the service found for a query (or recommends without one), with its search id and tips.
package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

public class RpcRecSug extends HttpResultBase {
    /** The places found for the query. */
    public ArrayList<RpcPoi> result;
    /** The places recommended when there is no query. */
    public ArrayList<RpcPoi> rec_poi_list;
    public String search_id;
    public String search_name;
    public TipsInfo tips_info;
    public TipsBarInfo tips_bar_info;

    /**
     * Where a list came from, kept with the list for tracking and for the tap rules.
     */
    public static class RecSugSource implements Serializable {
        /** True when a tapped place can be returned as is (no detail request needed). */
        public boolean canSelectDirectly;
        public String searchId;
        public String search_id;
        public String search_name;

        public RecSugSource() {
        }

        public RecSugSource(RpcRecSug recSug, boolean canSelectDirectly) {
            this.canSelectDirectly = canSelectDirectly;
            if (recSug != null) {
                this.searchId = recSug.search_id;
                this.search_id = recSug.search_id;
                this.search_name = recSug.search_name;
            }
        }
    }
}
