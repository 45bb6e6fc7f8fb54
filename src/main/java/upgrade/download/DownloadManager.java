/*
 * Downloads an APK identified by an MD5 by splitting its byte range across a pool of dispatcher
 * threads, and reuses stored DownloadInfo records when the DAO already holds some for the URL.
 * download() does the cheap checks on the caller thread: network, duplicates, an already valid
 * file and temp file creation. It then hands the rest to a single-thread executor that calls
 * downloadFile, which either resumes or probes the length and splits. Every split task shares one
 * progressListener and goes into downloadQueue, while currentRequest is the task whose state
 * listener receives completion and posted errors.
 */
package upgrade.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.download.DownloadDao;
import app.download.DownloadInfo;
import download.cache.CacheUtils;
import download.cache.DownloadCache;
import upgrade.util.UpgradeLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DownloadManager implements DownloadCache {


    public static final String TAG = "UpgradeSDK_FileManager";

    /**
     * Number of split tasks for a fresh download and of dispatcher threads; the Builder turns 0
     * into 1.
     */
    public int threadCount;
    public DownloadDao downloadDao;
    public Context context;
    public DownloadQueue downloadQueue;
    /**
     * posts failures to the main thread
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public DownloadConnection.Factory httpClient;
    public FileCache pathProvider;
    /**
     * progress listener shared by all split tasks of the current download
     */
    public DownloadWorker progressListener;
    /**
     * runs the download preparation off the caller thread
     */
    public Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Set by download() before any asynchronous work; postFailure and notifyFileAlreadyDownloaded
     * read it to find the listener to call.
     */
    public DownloadTask currentRequest;

    public DownloadManager(Builder builder) {
        this.httpClient = Builder.getHttpClient(builder);
        this.context = Builder.getContext(builder);
        this.threadCount = Builder.getThreadCount(builder);
        this.downloadDao = Builder.getDownloadDao(builder);
        this.pathProvider = Builder.getPathProvider(builder);
        // Dispatcher threads start here, so a built manager already has threadCount threads
        // waiting on the queue.
        downloadQueue = new DownloadQueue(threadCount, httpClient, downloadDao, context);
        downloadQueue.start();
    }

    /**
     * Runs on the caller thread and looks the APK up again by the current task's MD5 to pass it to
     * onComplete.
     */
    public final void notifyFileAlreadyDownloaded() {
        currentRequest.getStateListener().
                onComplete(pathProvider.getApkIfExists(currentRequest.getMd5()));
    }

    @Override
    public File getFile(String md5) {
        // A null or empty MD5 returns null without consulting the cache.
        if (TextUtils.isEmpty(md5)) return null;
        return pathProvider.getApkIfExists(md5);
    }


    /**
     * Sends a HEAD request to the download address and returns its content length.
     *
     * @return contentLength
     */
    public final long fetchContentLength(DownloadTask task) throws IOException {
        // A zero start and end is passed as the range, and only the content length of the
        // connection is used afterwards.
        DownloadConnection downloadConnection = httpClient.open(task.getUrl(), 0L, 0L);
        downloadConnection.connect(true);
        return downloadConnection.getContentLength();
    }

    @Override
    public void download(final DownloadTask task) {
        // The network, duplicate and finished-file checks all report synchronously on the caller
        // thread; the network failure uses code 1, the same code downloadFile posts for probe
        // failures.
        if (!CacheUtils.isNetworkAvailable(context)) {
            task.getStateListener().onError(new IOException("net work not available"), 1);
            UpgradeLog.debug(TAG, "当前网络不可用");
            return;
        }
        // contains matches by URL suffix against active tasks, so a second call for a URL already
        // being fetched is ignored without any callback.
        if (downloadQueue.contains(task)) {
            UpgradeLog.debug(TAG, "下载任务已经存在了");
            return;
        }
        // Cleared so the first split task of this download builds a new DownloadWorker instead of
        // reusing the previous one; currentRequest is set before the early exits below so
        // notifyFileAlreadyDownloaded reads this task.
        progressListener =null;
        currentRequest = task;
        File targetFile = pathProvider.getValidApk(task.getMd5());
        if (targetFile != null && targetFile.exists()) {
            UpgradeLog.debug(TAG, "已经下载完成了");
            notifyFileAlreadyDownloaded();
            return;
        }
        try {
            // When the cache isn't ready, the ApkFileCache singleton is initialised; that
            // singleton is the Builder's default pathProvider.
            if (!pathProvider.isReady()) {
                ApkFileCache.getInstance().init(context);
            }
            targetFile = pathProvider.createTempFile(task.getMd5());
        } catch (IOException e) {
            e.printStackTrace();
            // Temp file failures are reported directly with code 4 and nothing is queued.
            task.getStateListener().onError(e, 4);
            return;
        }
        final File file = targetFile;
        // The DAO read, the length probe and the queuing all run on the single executor thread, so
        // consecutive downloads are prepared one after another.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runDownloadTask(DownloadManager.this, task, file);
            }
        });
    }

    public static void runDownloadTask(DownloadManager manager,DownloadTask task,File file){
        manager.downloadFile(task,file);
    }

    public final void downloadFile(DownloadTask task, File targetFile) {
        // Stored DownloadInfo for the URL means earlier ranges exist; they are reused instead of
        // probing the length again.
        List<DownloadInfo> downloadInfoList = downloadDao.get(task.getUrl());
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            resumeDownload(task,targetFile);
        } else {
            long contentLength = 0;
            try {
                contentLength = fetchContentLength(task);
                // Failures from here on happen on the executor thread, so they go through
                // postFailure to reach the listener on the main thread.
                if(!pathProvider.hasEnoughSpace(contentLength)){
                    postFailure(new IOException("not enough space."), 5);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                postFailure(e, 1);
                return;
            }
            // A length of -1 can't be split into ranges, so the download stops with code 1.
            if (contentLength == -1) {
                postFailure(new IllegalArgumentException("content length 返回-1"), 1);
                UpgradeLog.debug(TAG, "content length 返回-1");
                return;
            }
            UpgradeLog.debug(TAG, "总长度:" + CacheUtils.formatSize(contentLength));
            splitDownload(task, contentLength, targetFile);
        }
    }

    public final void resumeDownload(DownloadTask task, File targetFile) {
        // The records are read again here; a null list is reported through the state listener
        // directly, not through postFailure.
        List<DownloadInfo> downloadInfoList = downloadDao.get(task.getUrl());
        if(downloadInfoList ==null){
            task.getStateListener().onError(new IOException("read cache file failed"), 10);
            return;
        }
        for (DownloadInfo downloadInfo : downloadInfoList) {
            DownloadTask newTask = task.copy();
            newTask.setDownloadInfo(downloadInfo);
            // Each task restarts one byte before its saved progress, and the saved progress is
            // lowered by the same byte; e.g. start 1000 and progress 250 give start position 1249
            // and progress 249, while progress 0 restarts at 1000.
            newTask.setStartPosition(downloadInfo.start + (downloadInfo.progress >0?downloadInfo.progress -1:0));
            downloadInfo.progress = downloadInfo.progress> 0 ? downloadInfo.progress-1:0;
            newTask.setEndPosition(downloadInfo.end);
            newTask.setTargetFile(targetFile);
            UpgradeLog.debug(TAG, "线程 " + downloadInfo.threadId + " 已经下载了 " + CacheUtils.formatSize
                    (downloadInfo.progress));
            //任务全部共享一个listener
            if (progressListener == null) {
                // The worker is sized by the number of stored records and by the file size kept in
                // the first record.
                progressListener = new DownloadWorker(newTask, downloadInfoList.size(), downloadInfo
                        .fileSize, pathProvider);
            }
            newTask.setListener(progressListener);
            downloadQueue.addRequest(newTask);
        }
    }

    /**
     * Calculate the range of incoming threads running according to the total length of the message to download .
     */
    public final void splitDownload(DownloadTask task, long contentLength, File targetFile) {
        //第一阶段 进行任务的平均分配
        long averageLength = contentLength / threadCount;
        UpgradeLog.debug(TAG, "平均长度:" + CacheUtils.formatSize(averageLength));
        for (int i = 0; i < threadCount; i++) {
            DownloadTask newTask = task.copy();
            long start = averageLength * i;
            // Every range but the last has averageLength bytes and the last takes the remainder,
            // with ends inclusive; e.g. contentLength 10 and threadCount 3 give averageLength 3
            // and ranges 0-2, 3-5 and 6-9.
            long end = i != threadCount - 1 ? (i + 1) * averageLength - 1 : contentLength - 1;
            // Each range gets a new DownloadInfo built from the URL, its inclusive bounds, its
            // index and the total length.
            DownloadInfo downloadInfo = DownloadInfo.create(task.getUrl(), start, end, i,
                    contentLength);
            newTask.setDownloadInfo(downloadInfo);
            newTask.setTargetFile(targetFile);

            //任务全部共享一个listener
            if (progressListener == null) {
                // As in resumeDownload, the worker is built once from the first split task and
                // then shared by all of them.
                progressListener = new DownloadWorker(newTask, threadCount, contentLength,
                        pathProvider);
            }
            newTask.setStartPosition(start);
            newTask.setEndPosition(end);
            newTask.setListener(progressListener);
            downloadQueue.addRequest(newTask);
        }
    }


    /**
     * Posting moves the callback to the main thread; currentRequest is read when the Runnable
     * runs, so if download() has switched to another task by then, that task's listener gets the
     * error.
     */
    public final void postFailure(final Throwable exception, final int updateError) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getCurrentRequest(DownloadManager.this).getStateListener().onError(exception, updateError);
            }
        });
    }

    @Override
    public void clear() {
        // Only cancels tasks; the dispatcher threads stay alive for later downloads.
        downloadQueue.cancelAll();
    }

    @Override
    public void release() {
        // Tasks are cancelled before the dispatcher threads are told to quit.
        downloadQueue.cancelAll();
        downloadQueue.quitThreads();
    }

    public static DownloadTask getCurrentRequest(DownloadManager manager) {
        return manager.currentRequest;
    }

    public static class Builder {

        /**
         * Applied by build when threadCount is left at 0.
         */
        public static final int DEFAULT_THREAD_COUNT = 1;
        public int threadCount;
        public DownloadDao downloadDao;
        public DownloadConnection.Factory httpClient;
        public Context context;
        public FileCache pathProvider;

        public Builder setDownloadDao(DownloadDao downloadDao) {
            this.downloadDao = downloadDao;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder setHttpClient(DownloadConnection.Factory httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPathProvider(FileCache pathProvider){
            this.pathProvider = pathProvider;
            return this;
        }

        /**
         * Context and DAO are required; the HTTP factory, thread count and path provider fall back
         * to defaults, and only a thread count of exactly 0 is replaced.
         */
        public DownloadManager build() {
            if (context == null) {
                throw new NullPointerException("context must be not null");
            }
            if(downloadDao==null){
                throw new NullPointerException("downloadDao must be not null");
            }
            if (httpClient == null) {
                httpClient = new RangeHttpConnection.RangeFactory();
            }
            if (threadCount == 0) {
                threadCount = DEFAULT_THREAD_COUNT;
            }
            if(pathProvider == null){
                pathProvider = ApkFileCache.getInstance();
            }
            return new DownloadManager(this);
        }

        /**
         * Static accessors that the DownloadManager constructor uses to copy the built settings.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static FileCache getPathProvider(Builder builder) {
            return builder.pathProvider;
        }

        public static int getThreadCount(Builder builder) {
            return builder.threadCount;
        }

        public static DownloadDao getDownloadDao(Builder builder) {
            return builder.downloadDao;
        }

        public static DownloadConnection.Factory getHttpClient(Builder builder) {
            return builder.httpClient;
        }
    }
}
