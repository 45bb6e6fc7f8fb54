package navinfo;

/**
 * Road condition handed to the navigation view.
 */
public class RoadConditionInfo {
}
