package app.navigation;

/**
 * Where the engine takes its locations from.
 */
public interface LocationSource {
}
