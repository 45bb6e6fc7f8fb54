// Stand-in for the feature-toggle SDK's provider contract: the app hands the SDK its toggles (found through META-INF/services).
package featuretoggle;

public interface ToggleProvider {

    /** Told when the toggles change. */
    interface StateChangeCallback {
        void onStateChanged();
    }

    boolean allow(String name);

    <T> T getParams(String toggleName, String key, T defaultValue);

    void registerStateListener(StateChangeCallback callback);

    void unregisterStateListener(StateChangeCallback callback);
}
