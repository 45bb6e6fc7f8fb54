package upgrade.download;

import java.io.File;

/**
 * 下载过程中事件监听接口
 */
public interface DownloadListener {

    /**
     * Status codes are passed as raw ints to onStatusChanged and as the action in onError.
     */
    int STATUS_1 = 1;
    int STATUS_2 = 2;
    int STATUS_3 = 3;
    int STATUS_4 = 4;
    int STATUS_5 = 5;
    int STATUS_6 = 6;
    int STATUS_7 = 7;
    int STATUS_8 = 8;
    int STATUS_9 = 9;
    int STATUS_10 = 10;

    /**
     * 下载状态变化回调
     */
    void onStatusChanged(int status);

    /**
     * 下载失败
     *
     * @param throwable 抛出的异常
     * @param action 当前操作状态
     */
    void onError(Throwable throwable, int action);

    /**
     * 下载成功
     *
     * @param apkFile 下载成功后的文件
     */
    void onComplete(File apkFile);

    /**
     * 下载取消
     */
    void onCancel();
}
