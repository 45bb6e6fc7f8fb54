/*
 * Holds split download tasks in a priority queue that a fixed set of DownloadDispatcher threads
 * consume, and mirrors them in a set of active tasks used for duplicate checks, progress totals
 * and cancellation. addRequest puts a task in both collections, while removeRequest and cancelAll
 * take tasks out of the active set only. start must be called before any task is served, since it
 * creates the dispatchers.
 */
package upgrade.download;

import android.content.Context;

import app.download.DownloadDao;
import upgrade.util.UpgradeLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 下载队列操作类，管理下载任务
 */
public class DownloadQueue {

    public static final String TAG = "UpgradeSDK_RequestQueue";

    public Set<DownloadTask> activeRequests = new HashSet<>();

    /**
     * Unbounded despite the initial capacity of 4; tasks come out in DownloadTask's natural order,
     * and this one queue instance is handed to every dispatcher.
     */
    public PriorityBlockingQueue<DownloadTask> pendingRequests = new PriorityBlockingQueue<>(4);
    public DownloadConnection.Factory factory;
    public Context context;
    /**
     * 下载线程集合
     */
    public DownloadDispatcher[] threads;

    public DownloadDao downloadDao;


    public DownloadQueue(int threadPoolSize, DownloadConnection.Factory factory, DownloadDao
            downloadDao, Context context) {
        // The array is only sized here; the threads themselves are created in start.
        threads = new DownloadDispatcher[threadPoolSize];
        this.downloadDao = downloadDao;
        this.factory = factory;
        this.context = context;
    }


    /**
     * start all threads
     */
    public void start() {
        // Cancels any dispatchers from an earlier start before replacing them; on the first call
        // every slot is null and is skipped.
        quitThreads();
        for (int i = 0; i < threads.length; i++) {
            // Each dispatcher gets its index and the shared pending queue.
            DownloadDispatcher downloadThread = new DownloadDispatcher(pendingRequests, factory, i,
                    downloadDao, context);
            threads[i] = downloadThread;
            downloadThread.start();
        }
    }

    /**
     * Cancel all active requests.
     */
    public void cancelAll() {
        ArrayList<DownloadTask> requests;
        synchronized (activeRequests) {
            UpgradeLog.debug(TAG, "取消" + activeRequests.size() + "个下载任务");
            // A snapshot is taken under the lock so cancel() runs on each task without holding it;
            // the set is cleared afterwards in a second locked step, and entries still in
            // pendingRequests are left there.
            requests = new ArrayList<>(activeRequests);
        }
        for (DownloadTask request : requests) {
            request.cancel();
        }
        synchronized (activeRequests) {
            activeRequests.clear();
        }
    }

    /**
     * Locks on the set itself, as every other access to the set does.
     */
    public void removeRequest(DownloadTask downloadTask) {
        synchronized (activeRequests) {
            boolean b = activeRequests.remove(downloadTask);
            UpgradeLog.debug(TAG, "移除下载任务" + b + " " + downloadTask);
        }
    }

    /**
     * 队列中是否存在相同下载地址的任务
     *
     * @param task 需要判断的任务
     * @return 该任务是否在队列中
     */
    public boolean contains(DownloadTask task) {
        ArrayList<DownloadTask> items;
        synchronized (activeRequests) {
            items = new ArrayList<>(activeRequests);
        }
        for (DownloadTask item : items) {
            // The match is a suffix test on URLs, so a task counts as present when its URL ends
            // with an active task's URL, not only when the two are equal.
            if (item != null && task.getUrl().endsWith(item.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public long getDownloadedBytes() {
        // Returns 0 with no active tasks; otherwise sums each task's recorded progress in bytes.
        if (activeRequests.size() == 0) {
            return 0;
        }
        synchronized (activeRequests) {
            long length = 0;
            for (DownloadTask item : new ArrayList<>(activeRequests)) {
                if (item != null) {
                    length += item.getDownloadInfo().progress;
                }
            }
            return length;
        }
    }

    public void quitThreads() {
        for (DownloadDispatcher thread : threads) {
            if (null != thread) {
                thread.cancel();
            }
        }
    }

    /**
     * Adds a Request to the dispatch queue.
     *
     * @param task The request to service
     */
    public void addRequest(DownloadTask task) {
        //将请求放入等待队列。
        pendingRequests.add(task);
        //同时加入活跃队列，说明该任务存在
        synchronized (activeRequests) {
            activeRequests.add(task);
        }
        // Tasks added by DownloadManager all carry the shared DownloadWorker, so that one listener
        // is handed this queue once per split task.
        task.getListener().setQueue(this);
    }
}
