/*
 * Contract supplying the key string that identifies the app to its services.
 */
package app.common2;

public interface AppKeyProvider {
    String getAppKey();
}
