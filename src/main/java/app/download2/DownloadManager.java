/*
 * Downloads one file over HTTPS in three parallel byte ranges and resumes from per-range progress
 * saved for the URL. download sends a GET only to learn the content length. startDownload then
 * works on the cached thread pool: it restores or resets progressMap, starts a DownloadTask for
 * each unfinished range, polls the tasks every half second to report progress, and finally checks
 * the file's MD5. Each task receives this manager as its first argument.
 */
package app.download2;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.xiaoju.speech.download.DownloadError;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import store.ProgressStore;
import util.Md5Utils;

public class DownloadManager {

    /**
     * Created lazily by getInstance; the context from the first call is kept, and contexts passed
     * on later calls are ignored.
     */
    public static DownloadManager instance;
    public HttpRpcClient httpClient;
    public RpcServiceFactory rpcFactory;
    public DownloadListener listener;
    /**
     * Three slots, so the file is cut into three ranges; a null slot means that range was already
     * complete when the download started.
     */
    public DownloadTask[] tasks;
    public Context context;
    public final String tag="DownloadManager--->";
    //当前下载总量
    public volatile long downloaded;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Maps task index 0 to 2 to the amount that range has already completed; it is filled from
     * ProgressStore or zeroed before any task starts.
     */
    public Map<Integer, Integer> progressMap = new ConcurrentHashMap<>();

    public static DownloadManager getInstance(final Context context2) {

        // Locking on the class stops two first callers from each creating an instance.
        synchronized (DownloadManager.class) {
            if (instance == null) {
                instance = new DownloadManager(context2);
            }
        }
        return instance;
    }

    public DownloadManager(Context context2) {
        this.context = context2;
        rpcFactory = new RpcServiceFactory(context);
        httpClient = rpcFactory.getRpcClient("https");
        tasks = new DownloadTask[3];
    }

    /**
     * Forwards to the listener that startDownload last stored; does nothing if no download has
     * started yet.
     */
    public void reportError(Exception e, DownloadError downloadError) {

        if (listener != null) {
            listener.onError(e, downloadError);
        }
    }

    /**
     * Adds restored or newly received byte counts to the running total that the progress loop
     * reports.
     */
    public void accumulate(long len) {
        downloaded += len;
    }

    /**
     * Returns false in every case, because success or failure reaches the listener asynchronously;
     * a null file is reported at once as PARAMS_ERROR.
     */
    public boolean download(final String url, final File file, final String md5, final DownloadListener listener) {
        if (file == null) {
            listener.onError(new Exception("the file ==null "), DownloadError.PARAMS_ERROR);
            return false;
        }
        // The response body is not read here; only the length the response reports is used.
        HttpRpcRequest request = new HttpRpcRequest.Builder().get(url).build();
        httpClient.newRpc(request).enqueue(new HttpRpc.Callback() {

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                listener.onError(e, DownloadError.NET_ERROR);

            }

            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (response.isSuccessful()) {

                    try {
                        long fileSize = response.getEntity().getContentLength();
                        // A non-positive entity length falls back to the content-length header; a
                        // missing or malformed header leaves fileSize unchanged.
                        if (fileSize <= 0) {
                            try {

                                fileSize = Long.parseLong(response.getHeader("content-length"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Without a positive size the ranges cannot be computed, so the download
                        // ends here with an error.
                        if (fileSize > 0) {
                            startDownload(url, file, fileSize, md5, listener);
                        } else {
                            listener.onError(new Exception("the fileSize < 0 "), DownloadError.MD5_ERROR);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onError(e, DownloadError.NET_ERROR);
                    }

                } else {

                    listener.onError(new Exception(response.getReason()), DownloadError.HTTP_ERROR);

                }

            }
        });

        return false;
    }


    public final void startDownload(final String url, final File file, final long fileSize,final String md5 , final DownloadListener listener) {
        // Stored so that reportError reaches the same listener.
        this.listener=listener;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<Integer, Integer> savePositionMap =ProgressStore.getInstance().getProgress(context, url);

                if (!savePositionMap.isEmpty()) {

                    for (Map.Entry<Integer, Integer> entry : savePositionMap.entrySet()) {
                        progressMap.put(entry.getKey(), entry.getValue());
                        accumulate(entry.getValue());

                    }
                }

                // 计算每个任务的下载的数据量
                long block = ceilDiv(fileSize, tasks.length);
                // Saved progress is reused only when all three ranges have an entry and the file
                // is still on disk; otherwise every range restarts from zero.
                if (progressMap.size() == tasks.length && file.exists()) {
                } else {

                    progressMap.clear();

                    // 初始化，每个线程完成0.
                    for (int i = 0; i < tasks.length; i++) {
                        progressMap.put(i, 0);
                    }
                    downloaded = 0;
                }

                // 启动线程
                for (int i = 0; i < tasks.length; i++) {
                    // 已经完成的
                    int completed = progressMap.get(i);
                    // 没有完成
                    if (completed < block) {
                        // A range whose completed count is still below block gets a task that
                        // resumes from that count, together with its index i.
                        tasks[i] = new DownloadTask(DownloadManager.this, context, url, file, completed, block, i);
                        executor.submit(tasks[i]);
                    } else {
                        tasks[i] = null;
                    }
                }

                // Persists the starting state now so that an interrupted run can resume.
                ProgressStore.getInstance().saveProgress(context, url, progressMap);

                // 查看任务是否完成下载
                while (true) {
                    // True while any started task still reports unfinished; null slots are
                    // skipped.
                    boolean completed = false;
                    for (int i = 0; i < tasks.length; i++) {
                        if (tasks[i] != null && !tasks[i].isFinished()) {
                            completed = true;
                        }

                    }
                    // Progress is reported every 500 ms, and once more after every task has
                    // finished, before the loop exits.
                    listener.onProgress(fileSize, downloaded);
                    SystemClock.sleep(500);
                    if (completed)
                        continue;
                    else {
                        break;
                    }

                }


                // Saved progress is removed before verification, so the next call for this URL
                // does not resume from the store.
                ProgressStore.getInstance().deleteProgress(context, url);

                try {
                    String fileMD5 = Md5Utils.md5(file);

                    // A null expected md5 throws here and is reported through the catch as
                    // MD5_ERROR; a mismatch deletes the file.
                    if (md5.equals(fileMD5)) {
                        listener.onComplete(file.getAbsolutePath(), md5);
                    } else {
                        file.delete();
                        listener.onError(new Exception("the file md5 is error"), DownloadError.MD5_ERROR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e, DownloadError.MD5_ERROR);
                }


            }
        });

    }

    /**
     * 上限除法.
     * <p>
     * 保证a = ceilDiv(b, c) * c >= b.
     *
     * @param dividend 被除数.
     * @param divisor  除数.
     * @return 上限值.
     */
    public final long ceilDiv(final long dividend, final int divisor) {
        // For example, fileSize 10 over 3 tasks gives 10 % 3 = 1, so the result is 10 / 3 + 1 = 4;
        // fileSize 9 gives exactly 3. A divisor of 0 throws ArithmeticException.
        if (dividend % divisor == 0) {
            return dividend / divisor;
        }
        return dividend / divisor + 1;
    }
}
