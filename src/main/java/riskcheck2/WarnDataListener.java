/*
 * Callback through which a checker receives the city id, data version and warning data grouped by
 * key.
 */
package riskcheck2;

import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import java.util.List;
import java.util.Map;

public interface WarnDataListener {
    void onWarnData(int cityId, String dataVersion, Map<String,List<DrivingWarnData>> warnData);
}
