/*
 * An interface whose single default method reports every implementer as enabled unless an
 * implementer overrides it.
 */
package app.feature;

public interface FeatureGate {
    default boolean isEnabled() {
        return true;
    }
}
