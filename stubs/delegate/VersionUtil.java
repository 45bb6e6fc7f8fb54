// Stand-in for the vendor-neutral map layer's delegate of a heat map layer: what a map vendor adapter implements.
package delegate;

import com.didi.common.map.model.HeatDataPoint;
import java.util.List;

public interface VersionUtil {
    void remove();

    String getId();

    void updateData(List<HeatDataPoint> datas);
}
