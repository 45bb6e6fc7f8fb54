/*
 * Plain holder for a text together with an app's name and version.
 */
package app.assistant2;

import androidx.annotation.NonNull;

public class ClientInfo {
    @NonNull
    public String text;
    @NonNull
    public String appName;
    @NonNull
    public String appVersion;
}
