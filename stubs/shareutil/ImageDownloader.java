// Stand-in for the share SDK's image downloader: fetches a URL into the cache dir off the main thread.
package shareutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

    public interface DownloadCallback {
        void onSuccess(String url, String path);

        void onFailure();
    }

    public static void download(Context context, String url, DownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = new File(context.getCacheDir(), "share_" + Integer.toHexString(url.hashCode()));
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                main.post(() -> callback.onSuccess(url, file.getAbsolutePath()));
            } catch (Exception e) {
                main.post(callback::onFailure);
            }
        }).start();
    }
}
