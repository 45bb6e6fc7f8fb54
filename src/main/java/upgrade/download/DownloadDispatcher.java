/*
 * Runs a worker thread that repeatedly takes DownloadTask items from a shared blocking queue and
 * downloads each one's byte range. For each task it opens a ranged connection through the factory,
 * seeks the target file to the task's start offset and copies the stream into it, adding each
 * chunk to the task's DownloadInfo progress. Outcomes go to the task's DownloadWorker as fail with
 * a code, cancel or complete, and unfinished progress is saved through the DAO. cancel ends the
 * loop by clearing running and interrupting the thread.
 */
package upgrade.download;

import android.content.Context;

import app.download.DownloadDao;
import app.download.DownloadInfo;
import download.cache.CacheUtils;
import upgrade.util.UpgradeLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;

/**
 * 下载线程
 * 负责从队列中取出任务并执行
 */
public class DownloadDispatcher extends Thread {

    public BlockingQueue<DownloadTask> taskQueue;

    public DownloadConnection.Factory factory;

    /**
     * 0x19000 is 102400 bytes read per chunk.
     */
    public static final int bufferSize = 0x19000;

    public static final String downloadingThreadName = "DownloadDispatcher-downloading";

    public static final String idleThreadName = "DownloadDispatcher-Idle";

    public static final String logTag = "UpgradeSDK_Download";

    public DownloadTask currentTask;

    public int threadId;

    public volatile boolean running = true;

    /**
     * Set only when the stream reaches end of data and reset when a new task is taken; it decides
     * whether the finally block and the interrupt handler save progress.
     */
    public volatile boolean completed;

    public DownloadInfo currentInfo;

    public DownloadWorker worker;

    public DownloadDao dao;

    public Context context;

    public DownloadDispatcher(BlockingQueue<DownloadTask> taskQueue, DownloadConnection.Factory factory, int threadId,DownloadDao dao,Context context) {
        this.taskQueue = taskQueue;
        this.factory = factory;
        this.threadId = threadId;
        this.dao = dao;
        this.context = context;
    }

    public void cancel() {
        running = false;
        interrupt();
        UpgradeLog.debug(logTag , "主动停止线程");
    }

    public final void download() {
        DownloadConnection connection = factory.open(currentTask.getUrl(), currentTask.getStartPosition(), currentTask.getEndPosition());
        RandomAccessFile fileAccess = null;
        try {
            connection.connect(false);

            UpgradeLog.debug(logTag, "剩余下载的大小:" + CacheUtils.formatSize(connection.getContentLength()));
            // Failure codes: 1 for an unsuccessful response, 2 for an unknown content length.
            if (!connection.isSuccessful()) {
                worker.fail(currentTask, null , 1);
                return;
            }

            if (connection.getContentLength() == -1) {
                worker.fail(currentTask, null ,2);
                return;
            }
            //开始下载
            InputStream stream = connection.getInputStream();
            // "rwd" mode writes file content to storage synchronously on every write, and the seek
            // places this range at its own offset in the file.
            fileAccess = new RandomAccessFile(currentTask.getTargetFile(), "rwd");
            fileAccess.seek(currentTask.getStartPosition());
            transfer(fileAccess, stream);
        } catch (IOException e) {
            e.printStackTrace();
            worker.fail(currentTask, e , 3);
            UpgradeLog.error(logTag, "download --- " + e.getMessage());
        } finally {
            // 任务未完成时，将进度同步至数据库
            if (dao != null && !this.completed) {
                // Skipped once completed is set, because transfer has already made its own
                // decision about the final save.
                dao.update(currentInfo);
            }
            if (fileAccess != null) {
                CacheUtils.closeQuietly(fileAccess);
            }
            connection.close();
        }
    }

    public final void transfer(RandomAccessFile fileAccess, InputStream stream) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int length;
        while (running) {
            // A lost network becomes a SocketTimeoutException, which download catches and reports
            // as failure code 3.
            if (!CacheUtils.isNetworkAvailable(context)) {
                throw new SocketTimeoutException("网络连接失败");
            }
            // Cancellation is checked before each read, so a cancelled task stops before fetching
            // its next chunk.
            if (currentTask.isCancelled()) {
                worker.cancel();
                UpgradeLog.debug(logTag, "线程 " + currentInfo.threadId + " 取消任务");
                return;
            }
            if ((length = stream.read(buffer)) < 0) {
                completed = true;// 线程完成
                UpgradeLog.debug(logTag, "线程 " + currentInfo.threadId + " 下载完成" + this.currentInfo);
                // Saves only when the bytes received match the inclusive range: start 0 and end 99
                // need progress 100.
                if (dao != null && currentInfo.contentLength != null && currentInfo.end - currentInfo.start + 1 == currentInfo.progress) {
                    dao.update(currentInfo);
                }
                worker.complete(currentTask);
                return;
            }
            fileAccess.write(buffer, 0, length);
            currentInfo.progress += length;
            worker.reportProgress();
        }
        // Reached only when running was cleared mid-transfer, and no worker callback is made in
        // that case.
        UpgradeLog.debug(logTag, "线程被主动停止了 结束文件读取任务");
    }

    @Override
    public void run() {
        while (running) {
            try {
                setName(idleThreadName);
                // Blocks until a task arrives; an interrupt from cancel during this wait lands in
                // the catch below.
                currentTask = taskQueue.take();
                completed = false;
                setName(downloadingThreadName);
                currentInfo = currentTask.getDownloadInfo();
                UpgradeLog.debug(logTag, "thread id is " + currentInfo.threadId + " 开始工作");
                worker = currentTask.getListener();
                download();
            } catch (InterruptedException e) {
                e.printStackTrace();
                UpgradeLog.debug(logTag, "线程被 " + threadId + "打断了 " + "completed" + this.completed);
                // 任务未完成时，同步进度至数据库
                if (dao != null && !this.completed && currentInfo != null) {
                    dao.update(currentInfo);
                }
                // 通知回调当前任务被中断
                if (worker != null) {
                    worker.removeFromQueue(currentTask);
                }
            }
        }
    }
}
