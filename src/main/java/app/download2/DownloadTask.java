/*
 * Runs one block of a split download on a worker thread. It requests its byte range, writes the
 * body at the matching file offset, and after every buffer updates the manager's per-block
 * progress map and running total. Any failure goes to manager.reportError, and finished turns true
 * however run ends, so the manager can poll isFinished.
 */
package app.download2;

import android.content.Context;

import com.xiaoju.speech.download.DownloadError;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import util.IoUtils;

/**
 * One part of a split download: fetches bytes [index * block + completed, (index + 1) * block) of
 * the url with a Range request into its place in the file, adding what it writes to the manager's
 * progress.
 */
public class DownloadTask implements Runnable {

    /**
     * A single static client shared by every task, so all parts reuse its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final DownloadManager manager;
    private final Context context;
    private final String url;
    private final File file;
    private final long block;
    private final int index;
    /**
     * Bytes of this block already on disk. A resumed task starts past them, and the value grows as
     * bytes are written to progressMap.
     */
    private int completed;
    private volatile boolean finished;

    public DownloadTask(DownloadManager manager, Context context, String url, File file, int completed, long block, int index) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.file = file;
        this.completed = completed;
        this.block = block;
        this.index = index;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        // With block 1000, index 2 and completed 300, the request is bytes=2300-2999, written from
        // offset 2300. The end is inclusive, so it stops one byte before the next block's start.
        long start = index * block + completed;
        long end = (index + 1) * block - 1;
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + start + "-" + end).build();
        RandomAccessFile out = null;
        InputStream in = null;
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx code or a missing body is reported as HTTP_ERROR and nothing is written;
            // finally still marks the task finished.
            if (!response.isSuccessful() || body == null) {
                manager.reportError(new Exception("http " + response.code()), DownloadError.HTTP_ERROR);
                return;
            }
            // "rw" creates the file if it is absent and keeps its existing bytes, so blocks
            // writing different ranges through their own handles leave each other's data in place.
            out = new RandomAccessFile(file, "rw");
            out.seek(start);
            in = body.byteStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                completed += n;
                // Progress is published per buffer, so an interruption leaves progressMap at the
                // byte count actually written.
                manager.progressMap.put(index, completed);
                manager.accumulate(n);
            }
        } catch (Exception e) {
            manager.reportError(e, DownloadError.NET_ERROR);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            // Set in finally, so a failed task also counts as finished.
            finished = true;
        }
    }
}
