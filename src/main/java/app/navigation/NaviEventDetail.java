package app.navigation;

/**
 * The detail part of a guidance info report.
 */
public class NaviEventDetail {
}
