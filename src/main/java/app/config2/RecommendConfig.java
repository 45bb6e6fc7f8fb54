/*
 * Holds an entry deserialized by Gson, mapping the JSON keys cid, short_name and sub_entry onto
 * three string fields, plus five string constants for suggestion-query and recommend keys that
 * nothing in this class reads.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public class RecommendConfig {
    @SerializedName("cid")
    public String cid;
    @SerializedName("short_name")
    public String displayName;
    @SerializedName("sub_entry")
    public String subEntry;

    public static final String SUG_QUERY_SUGGESTION = "sug_query_suggestion";
    public static final String SUG_QUERY_SEARCH = "sug_query_search";

    public static final String RECOMMEND_HISTORY = "recommend_history";
    public static final String RECOMMEND_BUTTON = "recommend_button";
    public static final String RECOMMEND_SHADING = "recommend_shading";
}
