/*
 * Holds string identifiers for app pages and translates each one into a label string. The
 * constants are plain identifiers, and mapToLabel is the only logic: a switch over those constants
 * that keeps no state and returns a fresh label on each call.
 */
package app.navigation.core;

public class PageNames {
    public final static String noPage = "none";
    public final static String mainPage = "main_page";
    public final static String passengerMainPage = "psnger_main";
    public final static String sugPage = "sug_page";
    public final static String cruisePage = "page_cruise";
    public final static String poiPage = "poi_page";
    public final static String quickSettingsPage =  "self_navigation_quicksettings";
    public final static String naviPage = "navi_page";
    public final static String selfNavigationReportPage = "self_navigation_report";
    public final static String selfDrivingReportPage = "self_driving_report";
    public final static String recPage = "rec_page";

    /**
     * Maps a page identifier to its label through a string switch. For example, naviPage
     * ("navi_page") yields "fullnavi", and cruisePage returns its own identifier unchanged. A null
     * name throws NullPointerException, because switching on a null String does so.
     */
    public static String mapToLabel(String name){
        String label = "none";
        switch(name){
            case sugPage:
                label = "textsearch";
                break;
            case noPage:
                label = "none";
                break;
            case mainPage:
                label = "homepage";
                break;
            case naviPage:
                label = "fullnavi";
                break;
            case quickSettingsPage:
                label = "quick_setting";
                break;
            case poiPage:
                label = "poi_detail";
                break;
            case passengerMainPage:
                label = "sixfive_homepage";
                break;
            case cruisePage:
                label = "page_cruise";
                break;
            case selfDrivingReportPage:
                label = "driving_report";
                break;
            case recPage:
                label = "recommend";
                break;
            case selfNavigationReportPage:
                label = "navi_report";
                break;
            // Any identifier that matches none of the constants keeps the initial label "none",
            // the same result that noPage gives.
            default:
                break;
        }
        return label;
    }
}
