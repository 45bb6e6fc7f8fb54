/*
 * Callbacks for a Poi selection flow, each given that selection's PoiSelectParam: implementers
 * hear when it starts and finishes, when a RpcPoi is previewed, switched, reselected or confirmed,
 * and when a keyword or record is chosen.
 */
package poi.select;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface PoiSelectCallback {

	void onPoiSelectStarted(PoiSelectParam param);

	void onPoiReselected(PoiSelectParam param, RpcPoi newPoi);

	void onPoiConfirmed(PoiSelectParam param, RpcPoi result);

	void onPoiSwitched(PoiSelectParam param, RpcPoi newPoi);

	void onPoiSelectFinished(PoiSelectParam param);

	void onPoiPreviewed(PoiSelectParam param, RpcPoi poi);

	void onKeywordSelected(PoiSelectParam param, String key, boolean isDefaultKey);

	void onSelectFromRecord(PoiSelectParam param, boolean favored, SearchRecordSwitchView switchView);
}
