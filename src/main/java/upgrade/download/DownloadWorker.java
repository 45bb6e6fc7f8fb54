/*
 * Coordinates a download split into threadSize parts. Each part reports progress, completion or
 * failure here, and every listener callback is posted to the main looper through an executor that
 * wraps a Handler. An atomic counter tracks finished parts, and the callback that sees the count
 * reach threadSize renames the cached file and reports it. The volatile cancelled and failed flags
 * suppress progress and repeat notifications. setQueue must be called before reportProgress, which
 * reads the downloaded bytes from the queue.
 */
package upgrade.download;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadWorker {
    public DownloadStateListener listener;
    public Executor executor;
    public DownloadTask request;
    public DownloadQueue queue;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public int threadSize;
    public long timestamp;
    public long fileSize;
    public volatile boolean cancelled;
    public AtomicInteger taskCounter = new AtomicInteger();
    public FileCache fileRenamer;
    public volatile boolean failed;


    public DownloadWorker(final DownloadTask request, int threadSize, long fileSize, FileCache fileRenamer) {
        this.listener = request.getStateListener();
        this.request = request;
        this.threadSize = threadSize;
        this.fileSize = fileSize;
        this.fileRenamer = fileRenamer;
        // All listener calls go through this executor, so they run on the main thread in the order
        // they were posted.
        this.executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };

    }

    /**
     * Reports the downloaded percentage to the listener unless the download was cancelled or failed.
     */
    public synchronized void reportProgress() {
        if (cancelled || failed) {
            return;
        }
        final long current = queue.getDownloadedBytes();
        // A fileSize below 1 reports 100. Otherwise, for example, 512 of 2048 bytes gives 25. The
        // cast truncates, so anything under 1% gives 0, and the range check below skips it.
        int progress = fileSize < 1 ? 100 : (int) ((current * 100.0) / fileSize);
        if (request != null && progress >= 1 && progress <= 100) {
            notifyProgress(progress);
        }
    }

    public void complete(final DownloadTask request) {
        removeFromQueue(request);
        // incrementAndGet gives each caller a distinct value, so only one callback can see
        // threadSize.
        final int finished = taskCounter.incrementAndGet();
        notifyProgress(100);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only the callback of the part whose increment reached the full count renames
                // the file.
                if (finished == threadSize) {
                    try {
                        listener.onComplete(fileRenamer.rename(request.getMd5()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A rename failure is reported to the listener with code 4 in place of
                        // completion.
                        listener.onError(e, 4);
                    }
                }
            }
        });
    }

    public void removeFromQueue(DownloadTask request) {
        DownloadQueue queue = this.queue;
        // The field is read once into a local, so the null check and the call use the same queue.
        if (queue != null) {
            queue.removeRequest(request);
        }
    }

    public final void notifyProgress(final int progress) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    public void cancel() {
        // Once the flag is set, later calls return without posting another onCancel.
        if (cancelled) {
            return;
        }
        cancelled = true;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    public void setQueue(DownloadQueue queue) {
        this.queue = queue;
    }

    public void fail(final DownloadTask request, final Throwable error, final int code) {
        // The part is always removed from the queue, but once failed is set, later failures are
        // not passed to the listener.
        removeFromQueue(request);
        if (failed) {
            return;
        }
        failed = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onError(error, code);
            }
        });
    }
}
