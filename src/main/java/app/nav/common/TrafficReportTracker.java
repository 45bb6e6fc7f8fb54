/*
 * Reports each traffic event id to tracking only once until clear is called. onSetTrafficEvent
 * collects unseen ids and their type names, joins each list with commas, and sends one event with
 * page, trip, order and route context.
 */
package app.nav.common;

import java.util.HashSet;
import java.util.List;
import navevent.TrafficEvent;
import app.navi.core.RouteParams;

public class TrafficReportTracker {

    /**
     * Null after clear, and onSetTrafficEvent creates it again.
     */
    public HashSet<Long> reportedEventIds = new HashSet<>();

    public void clear(){
        if(reportedEventIds != null){
            reportedEventIds.clear();
            reportedEventIds = null;
        }
    }

    public void onSetTrafficEvent(List<TrafficEvent> events, String orderId, String tripId, boolean isDrivingService, int pageStatus) {
        if (reportedEventIds == null) {
            reportedEventIds = new HashSet<>();
        }
        boolean hasNew = false;
        StringBuilder ids = new StringBuilder();
        StringBuilder types = new StringBuilder();
        // events must not be null. An id repeated within one list is reported once, because it is
        // added before the next check.
        for (TrafficEvent event : events) {
            if (!reportedEventIds.contains(event.getEventId())) {
                reportedEventIds.add(event.getEventId());
                ids.append(event.getEventId()).append(",");
                types.append(EventTracker2.getTypeName(event.getEventType())).append(",");
                hasNew = true;
            }
        }

        // Example: new ids 7 and 9 build "7,9," and the trailing comma is removed to give "7,9".
        if (hasNew) {
            // drop the trailing commas
            ids.deleteCharAt(ids.length() - 1);
            types.deleteCharAt(types.length() - 1);
            EventTracker.newEvent("map_report_icon_dp")
                    .addAttribute("page_status", pageStatus)
                    .addAttribute("navi_status", isDrivingService ? 3 : 4)
                    .addAttribute("type_status", types.toString())
                    .addAttribute("event_id", ids.toString())
                    .addAttribute("trip_id", tripId)
                    .addAttribute("user_id", RouteParams.getInstance().getUserId())
                    .addAttribute("navigation_type", RouteParams.getInstance().getMaxCount())
                    .addAttribute("order_id", orderId)
                    .track();
        }

        // Logs even when nothing was new, in which case ids is empty.
        AppLogger.logInfo("onSetTrafficEvent", "map_report_icon_dp:" + hasNew + ", ids:" + ids);
    }
}
