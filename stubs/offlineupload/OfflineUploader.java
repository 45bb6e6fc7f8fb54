// Stand-in for the offline log uploader: no log server here, so an upload only logs that it was asked for.
package offlineupload;

import android.util.Log;

public class OfflineUploader {
    private static final OfflineUploader INSTANCE = new OfflineUploader();
    private volatile boolean released;

    public static OfflineUploader getInstance() {
        return INSTANCE;
    }

    public void upload(boolean force) {
        if (!released) {
            Log.i("OfflineUploader", "upload requested, force=" + force + "; no log server");
        }
    }

    public void release() {
        released = true;
    }
}
