package app.nav.common;

/**
 * Navigation analytics events, sent through {@link EventTracker}.
 */
public class EventTracker2 {

    /**
     * Whether the business location handed out as the current position was fresh enough.
     */
    public static void track(String locateId, String effective) {
        EventTracker.newEvent("map_nav_current_location")
                .addAttribute("locate_id", locateId)
                .addAttribute("effective", effective)
                .track();
    }
}
