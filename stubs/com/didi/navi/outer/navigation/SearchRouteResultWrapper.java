// Stand-in for the navigation SDK's route search result: the routes, the error code and extra recommendation data.
package com.didi.navi.outer.navigation;

import java.util.ArrayList;
import java.util.List;

public class SearchRouteResultWrapper {
    @SuppressWarnings("rawtypes")
    private final List routes;
    private final Object errorCode;
    private final Object extra;

    SearchRouteResultWrapper(Builder builder) {
        this.routes = builder.routes;
        this.errorCode = builder.errorCode;
        this.extra = builder.extra;
    }

    /** The found routes (the navigation engine's route model). */
    @SuppressWarnings("rawtypes")
    public ArrayList getRoutes() {
        return routes == null ? null : new ArrayList(routes);
    }

    /** The error code as text; empty when there is none. */
    public String getErrMessage() {
        return errorCode == null ? "" : String.valueOf(errorCode);
    }

    /** The extra recommendation data as text, or null. */
    public String getRecommendInfo() {
        return extra == null ? null : String.valueOf(extra);
    }

    public static class Builder {
        @SuppressWarnings("rawtypes")
        private List routes;
        private Object errorCode;
        private Object extra;

        @SuppressWarnings("rawtypes")
        public Builder setRoutes(List routes) {
            this.routes = routes;
            return this;
        }

        public Builder setErrorCode(Object errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public SearchRouteResultWrapper build() {
            return new SearchRouteResultWrapper(this);
        }
    }
}
