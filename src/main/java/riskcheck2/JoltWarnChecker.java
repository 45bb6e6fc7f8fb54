/*
 * Checks each incoming location against warning data delivered through onWarnData and reports when
 * the alert rules fire. onLocation reduces the location to latitude, longitude and timestamp and
 * posts the decision as a task. That task passes the point, the shared monitorContext and the
 * current warnData to AlertRules.shouldAlert and, on a match, reports the context's last alert
 * point and warn type with the stored version and city id.
 */
package riskcheck2;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.checker.ResultCallback;
import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import java.util.List;
import java.util.Map;

import alert.AlertRules;

public class JoltWarnChecker extends BaseChecker<com.didichuxing.tracklib.model.Location> implements WarnDataListener{
    public int cityId;
    public String dataVersion;
    public Map<String,List<DrivingWarnData>> warnData;
    public BicycleMonitorContext monitorContext = new BicycleMonitorContext();

    public JoltWarnChecker(ResultCallback<com.didichuxing.tracklib.model.Location> callback) {
        super(callback);
    }

    @Override public int getOrder() { return 4; }


    @Override public void reset() {  }

    @NonNull
    @Override
    public ConfigType getConfigType() { return ConfigType.JOLT; }

    @Override
    public int getSceneBit(){
        // Mask 1 | 2, which is 3, with both low bits set.
        return 1 | 2;
    }

    @Override
    public void onLocation(final @NonNull com.didichuxing.tracklib.model.Location location) {
        GeoLocation geo = GeoLocation.builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .timeStamp(location.getTimeStamp())
                .build();
        post(new Runnable() {
            @Override
            public void run() {
                // 判断是否应该报警
                if(AlertRules.shouldAlert(geo,monitorContext,warnData)){
                    report(monitorContext.getLastAlertGeo(),dataVersion,cityId,monitorContext.getLastWarnType());
                }
            }
        });
    }

    @Override
    public void onWarnData(int cityId, String dataVersion, Map<String, List<DrivingWarnData>> warnData) {
        this.cityId = cityId;
        this.dataVersion = dataVersion;
        this.warnData = warnData;
    }

}
