package app.navigation;

/**
 * The guidance event of the navigation listener (guidance.GuideEvent), under the name the map
 * overlay listener uses.
 */
public class GuideEvent extends guidance.GuideEvent {
}
