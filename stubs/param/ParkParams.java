// Stand-in for the map element SDK's parking-scene parameters: who asks, for which place, and who hears back.
package param;

import android.content.Context;

import com.didi.common.map.model.Marker;
import com.sdk.poibase.model.parkline.ParkLineParam;

import java.util.List;

public class ParkParams {
    public Context context;
    public ParkLineParam parkLineParam;
    public String orderId;
    public PageListener pageListener;

    public interface PageListener {
        void showItems(List<Marker> markers);

        void onDataFailed();
    }
}
