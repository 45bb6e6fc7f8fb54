package navi;

/**
 * One guidance hint (a notice shown on the navigation page), handed on to the host as is.
 */
public class NaviHint {
}
