package app.navigation;

/**
 * The order a navigation is for.
 */
public class DidiOrder implements OrderCallback {
}
