/*
 * Registered as the Tracker implementation; each event and its values string go straight to
 * AppLogger.logInfo.
 */
package app.track;

import annotations.Registration;
import app.nav.common.AppLogger;
import tracking.Tracker;

/**
 * 事件记录器实现类
 *
 */
@Registration(Tracker.class)
public class EventTracker implements Tracker {
    @Override
    public void trackEvent(String event, String values) {
        AppLogger.logInfo(event, values);
    }
}
