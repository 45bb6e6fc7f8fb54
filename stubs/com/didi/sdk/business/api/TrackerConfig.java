// Stand-in for the business SDK's analytics config: app identity from AppInfo, upload hosts at the base URL setting, no event filter.
package com.didi.sdk.business.api;

import java.util.Map;

public class TrackerConfig {
    private final AppInfoConfig appInfo = new AppInfoConfig();
    private EventFilter eventFilter;

    /** Consumes an event (returns true) before it is sent. */
    public interface EventFilter {
        boolean onEvent(String eventId, String label, Map params);

        boolean onError(String name, String message, String stack, String id, Map params);

        boolean onRealtimeEvent(String eventId, String label, Map params);
    }

    public static class AppInfoConfig {
        public String getAppName() {
            return AppInfo.getInstance().getAppName();
        }

        public String getSAppName() {
            return AppInfo.getInstance().getAppName2();
        }

        public String getCompanyId() {
            return AppInfo.getInstance().getCompanyId();
        }

        public String getUiCid() {
            return "";
        }
    }

    public android.app.Application getApplication() {
        return BusinessApi.application();
    }

    public AppInfoConfig getAppInfo() {
        return appInfo;
    }

    public String getOmegaUploadHost() {
        return BusinessApi.baseUrl();
    }

    public String getMasUploadHost() {
        return BusinessApi.baseUrl();
    }

    public EventFilter getEventFilter() {
        return eventFilter;
    }
}
