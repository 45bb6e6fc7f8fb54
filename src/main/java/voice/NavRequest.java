/*
 * Holds the request's text in a plain public field.
 */
package voice;

/**
 * A request the route engine reports with its state.
 */
public class NavRequest {
    public String text;
}
