/*
 * Opens ReportPoiActivity from the suggestion page with one place and taps its row. It then
 * checks, through the log output, that a wrong-place report was started for that place's poi_id.
 */
package com.sdk.address;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.report.ReportPoiActivity;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReportPoiActivityTest {

    @Test
    public void tappingAListedPlaceStartsAWrongPlaceReportForIt() {
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 3;
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "p9";
        info.displayname = "西单大悦城";
        info.lat = 39.91;
        info.lng = 116.37;
        ArrayList<RpcPoi> pois = new ArrayList<>();
        pois.add(new RpcPoi(info));
        // The extras carry the param, the place list, and the from-page marker EXTRA_FROM_SUG.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportPoiActivity.class)
                .putExtra(ReportPoiActivity.EXTRA_POI_SELECT_PARAM, param)
                .putExtra(ReportPoiActivity.EXTRA_RPC_POI_LIST, pois)
                .putExtra(ReportPoiActivity.EXTRA_FROM_PAGE, ReportPoiActivity.EXTRA_FROM_SUG);
        ReportPoiActivity activity = Robolectric.buildActivity(ReportPoiActivity.class, intent).setup().get();
        // Runs the main-looper work that falls due within 200 ms, so the list is filled before it
        // is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        RecyclerView list = activity.findViewById(R.id.bottom_container_list);
        // Laying out the RecyclerView makes it create the view holder for position 0.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sweep_view).performClick();

        // The start of the report is observed only through its log line, which must name p9.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("startReport TYPE_REPORT_ERROR poi=p9")));
    }
}
