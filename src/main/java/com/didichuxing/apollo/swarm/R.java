package com.didichuxing.apollo.swarm;

public final class R {
    public static final class color {
        public static final int colorAccent = 2131099754;
        public static final int colorPrimary = 2131099755;
        public static final int colorPrimaryDark = 2131099756;
    }

    public static final class drawable {
        public static final int swarm = 2131233886;
    }

    public static final class string {
        public static final int app_name = 2131886325;
        public static final int label_of_swarm_launcher_bundle_activity = 2131887837;
        public static final int label_of_swarm_launcher_bundle_list_activity = 2131887838;
    }

    public static final class style {
        public static final int AppTheme = 2131951632;
    }

}
