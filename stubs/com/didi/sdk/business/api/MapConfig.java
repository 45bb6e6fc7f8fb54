// Stand-in for the business SDK's map config: the context, driver source type and driver-info getter the app passes to the map module.
package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.sdk.foundation.protobuf.SourceType;

public class MapConfig {
    private final Context context;
    private final SourceType sourceType;
    private final DriverInfoGetter<?> driverInfoGetter;

    /** Builds the current driver's info each time the map asks. */
    public interface DriverInfoGetter<T> {
        T get();
    }

    private MapConfig(Builder b) {
        this.context = b.context;
        this.sourceType = b.sourceType;
        this.driverInfoGetter = b.driverInfoGetter;
    }

    public Context getContext() {
        return context;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public DriverInfoGetter<?> getDriverInfoGetter() {
        return driverInfoGetter;
    }

    public static class Builder {
        private Context context;
        private SourceType sourceType = SourceType.SourceTypeDefault;
        private DriverInfoGetter<?> driverInfoGetter;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSourceType(SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public <T> Builder setDriverInfoGetter(DriverInfoGetter<T> getter) {
            this.driverInfoGetter = getter;
            return this;
        }

        public MapConfig build() {
            return new MapConfig(this);
        }
    }
}
