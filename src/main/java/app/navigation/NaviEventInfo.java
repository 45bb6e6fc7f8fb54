package app.navigation;

/**
 * The event part of a guidance info report.
 */
public class NaviEventInfo {
}
