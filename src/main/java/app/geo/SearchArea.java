package app.geo;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

/**
 * 搜索区域
 */
public class SearchArea {

    /**
     * 搜索区域中心点
     */
    @SerializedName("center_pos")
    public RpcPoi centerPos;
    /**
     * 搜索区域半径
     */
    @SerializedName("radius")
    public int radius;

}
