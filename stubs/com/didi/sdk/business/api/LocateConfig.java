// Stand-in for the business SDK's locate config: what the app set through the builder, plus the city-update schedule its callback provides.
package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.sdk.foundation.protobuf.SourceType;
import com.didichuxing.bigdata.dp.locsdk.Config;

public class LocateConfig {
    /** GCJ-02, the coordinate system used when the app sets none. */
    public static final int DEFAULT_COORDINATE_TYPE = 2;
    public static final long DEFAULT_TIMEOUT_MS = 30_000L;

    private final Context context;
    private final SourceType sourceType;
    private final String bizTag;
    private final boolean uploadEnabled;
    private final String key;
    private final Callback callback;
    private final Permission permission = new Permission();

    private LocateConfig(Builder b) {
        this.context = b.context;
        this.sourceType = b.sourceType;
        this.bizTag = b.bizTag;
        this.uploadEnabled = b.uploadEnabled;
        this.key = b.key;
        this.callback = b.callback;
    }

    public Context getContext() {
        return context;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getTag() {
        return bizTag;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public String getKey() {
        return key;
    }

    public Callback getCallback() {
        return callback;
    }

    public int getType() {
        return DEFAULT_COORDINATE_TYPE;
    }

    public int getCoordinateType() {
        return DEFAULT_COORDINATE_TYPE;
    }

    /** Accurate locating while the app is in front, GPS-saving in the background. */
    public Config.LocateMode getLocateMode() {
        return BusinessApi.foreground() ? Config.LocateMode.HIGH_ACCURATE : Config.LocateMode.SAVE_GPS_POWER;
    }

    public long getTimeout() {
        return DEFAULT_TIMEOUT_MS;
    }

    public Permission getPermission() {
        return permission;
    }

    /** The city-id schedule, taken from the callback's city-update provider; null without one. */
    public Data getData() {
        Callback.CityUpdateProvider provider = callback == null ? null : callback.getCityUpdateProvider();
        return provider == null ? null : new Data(new CityIdConfig(provider.getInterval(), provider.getMaxRetryCount()));
    }

    /** Whether locating is allowed, or forced, regardless of the other checks. */
    public static class Permission {
        public boolean isAllowed() {
            return false;
        }

        public boolean isForced() {
            return false;
        }
    }

    public static class Data {
        private final CityIdConfig cityIdConfig;

        public Data(CityIdConfig cityIdConfig) {
            this.cityIdConfig = cityIdConfig;
        }

        public CityIdConfig getCityIdConfig() {
            return cityIdConfig;
        }
    }

    public static class CityIdConfig {
        private final long interval;
        private final int retryCount;

        public CityIdConfig(long interval, int retryCount) {
            this.interval = interval;
            this.retryCount = retryCount;
        }

        public long getInterval() {
            return interval;
        }

        public int getRetryCount() {
            return retryCount;
        }
    }

    /** What the locate service asks the app while it runs. */
    public abstract static class Callback {
        public boolean isLogin() {
            return false;
        }

        public boolean isOnline() {
            return false;
        }

        public CityUpdateProvider getCityUpdateProvider() {
            return null;
        }

        /** How the city id is refreshed from the reverse-geocode API. */
        public abstract static class CityUpdateProvider {
            public abstract String getPath();

            public abstract String getToken();

            public abstract long getInterval();

            public abstract int getMaxRetryCount();

            public boolean isDebug() {
                return false;
            }
        }
    }

    public static class Builder {
        private Context context;
        private SourceType sourceType = SourceType.SourceTypeDefault;
        private String bizTag;
        private boolean uploadEnabled;
        private String key;
        private Callback callback;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSourceType(SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setBizTag(String bizTag) {
            this.bizTag = bizTag;
            return this;
        }

        public Builder setUploadEnabled(boolean uploadEnabled) {
            this.uploadEnabled = uploadEnabled;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public LocateConfig build() {
            return new LocateConfig(this);
        }
    }
}
