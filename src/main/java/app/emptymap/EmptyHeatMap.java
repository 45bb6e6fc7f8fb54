/*
 * A heat map that ignores its constructor arguments and data updates, removes nothing and reports
 * the same constant id for every instance.
 */
package app.emptymap;

import com.didi.common.map.model.HeatDataPoint;

import java.util.List;

public class EmptyHeatMap implements delegate.VersionUtil {
    public EmptyHeatMap(String id, String sdkType) {
    }

    @Override
    public void remove() {
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public void updateData(List<HeatDataPoint> datas) {
    }
}
