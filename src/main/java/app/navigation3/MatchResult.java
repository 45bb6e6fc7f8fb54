package app.navigation3;

/**
 * The engine's match state of one route (as kept per route id).
 */
public class MatchResult {
}
