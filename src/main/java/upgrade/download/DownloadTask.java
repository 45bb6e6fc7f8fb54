/*
 * Describes one ranged download: the URL, the inclusive byte range, the target file, the expected
 * MD5 and the callbacks, plus a DownloadInfo that carries progress. The Builder fills only the
 * URL, MD5, state listener and progress interval. The range, target file, DownloadWorker and
 * DownloadInfo must be set through setters before a DownloadDispatcher takes the task, since it
 * reads all of them. The cancelled flag is the one piece of state shared across threads: cancel
 * sets it and the dispatcher polls it between reads.
 */
package upgrade.download;

import app.download.DownloadInfo;
import java.io.File;

/**
 * DownloadTask
 */
public class DownloadTask implements Comparable<DownloadTask> {
    /**
     * endPosition is the last byte of the range, because the dispatcher's completion check counts
     * end − start + 1 bytes.
     */
    public long startPosition;
    public long endPosition;

    public File targetFile;

    public String url;

    public DownloadWorker listener;

    /**
     * Marked volatile so that a cancel made from another thread is seen at the downloading
     * thread's next check.
     */
    public volatile boolean cancelled = false;

    public int progressInterval;

    public DownloadInfo downloadInfo;

    public String md5;

    public DownloadStateListener stateListener;



    /**
     * Returns 1 for every argument, even the same task, so any task reports itself greater than
     * the other.
     */
    @Override
    public int compareTo(DownloadTask o) {
        // 默认实现，返回 1 表示当前对象大于参数对象
        return 1;
    }

    public String getUrl() {
        return url;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * The dispatcher uses this object as its progress record, adding each written chunk to its
     * progress field and saving it through the DAO.
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }


    public String getMd5() {
        return md5;
    }

    public void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }

    public DownloadWorker getListener() {
        return listener;
    }

    public void setListener(DownloadWorker listener) {
        this.listener = listener;
    }

    public DownloadStateListener getStateListener() {
        return stateListener;
    }

    /**
     * 返回当前任务的一个副本
     *
     * @return 新的 {@link DownloadTask} 实例，仅包含初始配置数据，不包含运行时状态
     */
    public DownloadTask copy() {
        // Carries over the URL, state listener, DownloadWorker, progress interval and MD5, while
        // the range, target file, DownloadInfo and cancelled flag start at their defaults.
        return new DownloadTask(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 取消下载任务，设置取消标记。
     */
    public void cancel() {
        // Only sets the flag; the dispatcher notices it before its next read and then calls the
        // worker's cancel.
        this.cancelled = true;
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    /**
     * 设置下载进度回调的时间间隔
     *
     * @param progressInterval 进度回调间隔
     */
    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    // region 构造函数

    /**
     * 使用 Builder 模式构造 DownloadTask
     */
    public DownloadTask(Builder builder) {
        // The DownloadWorker is not set here, so setListener has to be called before a dispatcher
        // runs the task, because the dispatcher calls it directly.
        this.url = Builder.getUrl(builder);
        this.stateListener = Builder.getStateListener(builder);
        this.progressInterval = Builder.getProgressInterval(builder);
        this.md5 = Builder.getMd5(builder);
    }

    /**
     * 复制构造函数，用于创建任务的拷贝
     */
    public DownloadTask(DownloadTask other) {
        this.url = other.url;
        this.stateListener = other.stateListener;
        this.listener = other.listener;
        this.progressInterval = other.progressInterval;
        this.md5 = other.md5;
    }

    // endregion

    // region setStartPosition / getTargetFile

    /**
     * 设置任务的起始读写位置，用于断点续传时从上次断开处继续下载
     *
     * @param startPosition 下载起始位置（字节偏移量）
     */
    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * 获取下载目标文件
     *
     * @return 下载文件对象
     */
    public File getTargetFile() {
        return targetFile;
    }

    /**
     * 获取下载目标文件结束位置
     *
     * @return endPosition
     */
    public long getEndPosition() {
        return endPosition;
    }

    // endregion

    /**
     * DownloadTask 的构建器，支持链式调用配置任务参数
     */
    public static class Builder {
        public String url;
        public String md5;
        public DownloadStateListener stateListener;
        public int progressInterval;

        /**
         * 设置任务的状态监听器。
         *
         * @param listener 监听器
         * @return Builder 实例，支持链式调用
         */
        public Builder setStateListener(DownloadStateListener listener) {
            this.stateListener = listener;
            return this;
        }

        /**
         * 设置下载进度回调的时间间隔。
         * 如果未设置，默认 100 。
         *
         * @param progressInterval 进度回调间隔
         * @return Builder 实例，支持链式调用
         */
        public Builder setProgressInterval(int progressInterval) {
            this.progressInterval = progressInterval;
            return this;
        }

        /**
         * 构建 DownloadTask 实例
         *
         * @return 构建好的 DownloadTask
         */
        public DownloadTask build() {
            // An explicit 0 is treated as unset and also becomes 100, while negative values pass
            // through unchanged.
            if (this.progressInterval == 0) {
                this.progressInterval = 100;
            }
            return new DownloadTask(this);
        }

        /**
         * 设置目标文件的预期 MD5 哈希值（可选）。
         *
         * @param md5 MD5 字符串
         * @return Builder 实例，支持链式调用
         */
        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        /**
         * 设置下载地址
         *
         * @param url url
         * @return Builder 实例，支持链式调用
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        // 以下为 Builder 的静态访问器

        public static DownloadStateListener getStateListener(Builder builder) {
            return builder.stateListener;
        }

        public static int getProgressInterval(Builder builder) {
            return builder.progressInterval;
        }

        public static String getMd5(Builder builder) {
            return builder.md5;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }
    }
}
