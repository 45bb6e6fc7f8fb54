package navi;

/**
 * Details of a passed waypoint, handed on to the host as is.
 */
public class PassPointDetail {
}
