// Stand-in for the offline log upload config: the toggle SDK's offline_upload toggle, off without a fetched config.
package offlineconfig;

import com.didichuxing.apollo.sdk.Apollo;

public class OfflineUploadConfig {
    private static final OfflineUploadConfig INSTANCE = new OfflineUploadConfig();

    public static OfflineUploadConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return Apollo.getToggle("offline_upload").allow();
    }
}
