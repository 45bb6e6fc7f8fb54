package navi;

/**
 * A guidance status report of the engine, handed on to the host as is.
 */
public class NaviStatus {
}
