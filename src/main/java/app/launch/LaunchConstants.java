/*
 * Holds the string keys and launch mode codes used by the launch tracking code, plus a helper that
 * turns a mode code into a display label.
 */
package app.launch;

public class LaunchConstants {

    public static final String TYPE = "type", ANDROID = "android", BASICS = "basics", TOTAL_COST = "total_cost", PAGE_TOTAL_COST = "page_total_cost",
            API_TOTAL_COST = "api_total_cost", TOTAL_COST_CUSTOMIZE = "total_cost_customize", PROCESS1 = "process1", PROCESS2 = "process2", ENTIRE_LOAD_COST = "entire_load_cost",
            CUSTOMS = "customs", STAGES = "stages", APIS = "apis", PAGES = "pages",  MAIN_PAGE_NAME = "main_page_name", LAUNCH_MODE_NAME = "launchModeName",
            CUSTOMIZE_PARAMS = "customize_params", EXTRAS = "extras", EXCLUDE_TIMES = "exclude_times", TECH_DAGGER_LAUNCH = "tech_dagger_launch";
    public static final String  LAUNCH_MODE = "launchMode";
    /**
     * Launch mode codes run from 0 to 3; describeLaunchMode gives labels to codes 1 to 3 and
     * treats 0 as unknown.
     */
    public static final int MODE_UNKNOWN = 0;
    public static final int MODE_LAUNCH = 1;
    public static final int MODE_PULL = 2;
    public static final int MODE_SELF_START = 3;

    public static final String TECH_DAGGER_PAGE = "tech_dagger_page";
    //for stage
    public static final String NAME = "name", STAGES_TOTAL_DURATION = "stages_total_duration", IMPORTANCE = "importance", FIRST_LOAD_COST = "first_load_cost";


    /**
     * Starts from the unknown label and replaces it only for the three known modes, so
     * MODE_UNKNOWN, negative codes or an out-of-range value such as 7 all return the default
     * label.
     */
    public static String describeLaunchMode(int launchMode) {
        String modeDesc = "未知启动";
        switch (launchMode) {
            case LaunchConstants.MODE_LAUNCH:
                modeDesc = "launch启动";
                break;
            case LaunchConstants.MODE_PULL:
                modeDesc = "拉端启动";
                break;
            case LaunchConstants.MODE_SELF_START:
                modeDesc = "自启动";
                break;
        }
        return modeDesc;
    }
}
