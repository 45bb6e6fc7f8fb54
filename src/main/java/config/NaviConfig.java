/*
 * Holds the setup of one navigation as public final fields: the caller, the order and its people,
 * the start and end points, display switches and hint texts. A Builder collects the values, checks
 * none of them, and build copies them into a new config. Display and voice switches start on and
 * the rest start empty, zero or false. Once built, a config never changes, but its routeParams
 * list is the one the builder held.
 */
package config;

import com.didi.hawiinav.v2.request.params.NaviPoi;

import java.util.List;

/**
 * How a navigation is set up: who calls it and for which order, its start and end, what it shows
 * and says. Built with {@link Builder}.
 */
public class NaviConfig {
    /**
     * Public final fields with no getters: each is set once by the constructor below and read
     * directly.
     */
    public final boolean simulate;
    public final boolean smartRoute;
    public final String caller;
    public final String orderId;
    public final int bizType;
    public final String driverId;
    public final String passengerId;
    public final String traceId;
    public final String hhSfcType;
    public final int navSource;
    public final int pageType;
    public final boolean voiceEnabled;
    public final boolean autoStart;
    public final boolean showLight;
    public final boolean showTraffic;
    public final boolean showRouteBubble;
    public final boolean showCar;
    public final boolean hideDestName;
    /**
     * Start and end points are null unless set, and nothing here requires them.
     */
    public final NaviPoi startPoi;
    public final NaviPoi endPoi;
    public final String destName;
    public final String firstHint;
    public final String secondHint;
    public final String thirdHint;
    /**
     * The list the builder held, stored as a reference, so changes made to that list later show
     * through this field.
     */
    public final List<?> routeParams;

    /**
     * Package-private, so code outside config builds through Builder. Each value is read from the
     * builder once, so setter calls after build do not reach this config.
     */
    NaviConfig(Builder builder) {
        this.simulate = builder.simulate;
        this.smartRoute = builder.smartRoute;
        this.caller = builder.caller;
        this.orderId = builder.orderId;
        this.bizType = builder.bizType;
        this.driverId = builder.driverId;
        this.passengerId = builder.passengerId;
        this.traceId = builder.traceId;
        this.hhSfcType = builder.hhSfcType;
        this.navSource = builder.navSource;
        this.pageType = builder.pageType;
        this.voiceEnabled = builder.voiceEnabled;
        this.autoStart = builder.autoStart;
        this.showLight = builder.showLight;
        this.showTraffic = builder.showTraffic;
        this.showRouteBubble = builder.showRouteBubble;
        this.showCar = builder.showCar;
        this.hideDestName = builder.hideDestName;
        this.startPoi = builder.startPoi;
        this.endPoi = builder.endPoi;
        this.destName = builder.destName;
        this.firstHint = builder.firstHint;
        this.secondHint = builder.secondHint;
        this.thirdHint = builder.thirdHint;
        this.routeParams = builder.routeParams;
    }

    /**
     * Each setter stores its argument unchanged and returns this for chaining; skipped setters
     * leave the defaults below.
     */
    public static class Builder {
        /**
         * simulate starts false, so a navigation is real unless setSimulate(true) is called.
         */
        private boolean simulate;
        /**
         * smartRoute starts true and is turned off only by setSmartRoute(false).
         */
        private boolean smartRoute = true;
        private String caller;
        private String orderId;
        /**
         * Ints start at 0, and Strings and points start null, when not set.
         */
        private int bizType;
        private String driverId;
        private String passengerId;
        private String traceId;
        private String hhSfcType;
        private int navSource;
        private int pageType;
        /**
         * voiceEnabled, autoStart and the show switches through showCar start true, so a plain
         * builder gives a voiced, auto-starting navigation showing everything.
         */
        private boolean voiceEnabled = true;
        private boolean autoStart = true;
        private boolean showLight = true;
        private boolean showTraffic = true;
        private boolean showRouteBubble = true;
        private boolean showCar = true;
        /**
         * hideDestName starts false, so the destination name shows by default.
         */
        private boolean hideDestName;
        private NaviPoi startPoi;
        private NaviPoi endPoi;
        private String destName;
        private String firstHint;
        private String secondHint;
        private String thirdHint;
        private List<?> routeParams;

        public Builder setSimulate(boolean simulate) {
            this.simulate = simulate;
            return this;
        }

        public Builder setSmartRoute(boolean smartRoute) {
            this.smartRoute = smartRoute;
            return this;
        }

        public Builder setCaller(String caller) {
            this.caller = caller;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setBizType(int bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setDriverId(String driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder setPassengerId(String passengerId) {
            this.passengerId = passengerId;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setHHSfcType(String hhSfcType) {
            this.hhSfcType = hhSfcType;
            return this;
        }

        public Builder setNavSource(int navSource) {
            this.navSource = navSource;
            return this;
        }

        /**
         * A plain int with no range check; 0 when not set.
         */
        public Builder setPageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setVoiceEnabled(boolean voiceEnabled) {
            this.voiceEnabled = voiceEnabled;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setShowLight(boolean showLight) {
            this.showLight = showLight;
            return this;
        }

        public Builder setShowTraffic(boolean showTraffic) {
            this.showTraffic = showTraffic;
            return this;
        }

        public Builder setShowRouteBubble(boolean showRouteBubble) {
            this.showRouteBubble = showRouteBubble;
            return this;
        }

        public Builder setShowCar(boolean showCar) {
            this.showCar = showCar;
            return this;
        }

        public Builder setHideDestName(boolean hideDestName) {
            this.hideDestName = hideDestName;
            return this;
        }

        public Builder setStartPoi(NaviPoi startPoi) {
            this.startPoi = startPoi;
            return this;
        }

        public Builder setEndPoi(NaviPoi endPoi) {
            this.endPoi = endPoi;
            return this;
        }

        public Builder setDestName(String destName) {
            this.destName = destName;
            return this;
        }

        public Builder setFirstHint(String firstHint) {
            this.firstHint = firstHint;
            return this;
        }

        public Builder setSecondHint(String secondHint) {
            this.secondHint = secondHint;
            return this;
        }

        public Builder setThirdHint(String thirdHint) {
            this.thirdHint = thirdHint;
            return this;
        }

        /** The way points to route through (the caller's route parameter type). */
        public Builder setRouteParams(List<?> routeParams) {
            // Only the reference is kept, and every config built later shares this one list.
            this.routeParams = routeParams;
            return this;
        }

        /**
         * Each call makes a new config from the current values, so one builder can make several.
         * build, then setOrderId("b"), then build again gives two configs that differ only in
         * orderId.
         */
        public NaviConfig build() {
            return new NaviConfig(this);
        }
    }
}
