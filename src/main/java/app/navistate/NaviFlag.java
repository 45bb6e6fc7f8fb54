package app.navistate;

/**
 * The engine's navigation flags of the current guidance.
 */
public class NaviFlag {
}
