/*
 * Reports a jolt warning when a location meets the alert rules for the most recently received
 * warning data. Each location becomes a GeoLocation holding only latitude, longitude and
 * timestamp, and the check is posted as a task. Inside it AlertRules.shouldAlert works on
 * monitorContext, which is kept across all locations. A match reports the context's last alert
 * point and warn type together with the stored data version and city id from onWarnData.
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

public class JoltWarnCheckerAlt extends BaseChecker<com.didichuxing.tracklib.model.Location> implements WarnDataListener{
    public int cityId;
    public String dataVersion;
    public Map<String,List<DrivingWarnData>> warnData;
    public BicycleMonitorContext monitorContext = new BicycleMonitorContext();

    public JoltWarnCheckerAlt(ResultCallback<com.didichuxing.tracklib.model.Location> callback) {
        super(callback);
    }

    @Override public int getOrder() { return 4; }


    @Override public void reset() {  }

    @NonNull
    @Override
    public ConfigType getConfigType() { return ConfigType.JOLT; }

    @Override
    public int getSceneBit(){
        // Only bit 1 is set in this scene mask.
        return 1 ;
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
