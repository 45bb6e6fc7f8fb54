package zf;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.audio.RecordListener;
import app.audio.Stats;

/**
 * Lifecycle and listener contract shared by audio services; recorders add their own start call.
 */
public interface AudioService {
    /**
     * 录音目录
     */
    String AUDIO_DIR = "/audio/";

    /**
     * 准备录音
     */
    void prepare();

    /**
     * 暂停后继续
     *
     * @see #pause
     */
    void resume();

    /**
     * 进入暂停
     */
    void pause();

    /**
     * 结束录音
     */
    void stop();

    /**
     * 取消录音
     */
    void cancel();

    /**
     * 是否正在运行
     *
     * @return true运行中
     */
    boolean isRunning();

    /**
     * 资源释放
     */
    void release();

    /**
     * 设置录音文件保存路径
     *
     * @param path 文件路径
     */
    void setPath(@NonNull String path);

    /**
     * 设置文件名监听
     *
     * @param source 监听接口
     */
    void setSource(RecordListener.FileNameListener source);

    /**
     * 设置录音路径监听
     *
     * @param monitor 监听接口
     */
    void setMonitor(RecordListener.PathListener monitor);

    /**
     * 设置错误码监听
     *
     * @param stateListener 监听接口
     */
    void setStateListener(RecordListener.ErrorCodeListener stateListener);

    /**
     * 设置生命周期监听
     *
     * @param errorHandler 监听接口
     */
    void setErrorHandler(RecordListener.LifecycleListener errorHandler);

    /**
     * 设置用户人声说话监听
     *
     * @param listener 回调
     */
    void setVadListener(RecordListener.VadListener listener);

    /**
     * 设置录音回调
     *
     * @param callback 回调
     */
    void setCallback(RecordListener.Callback callback);

    /**
     * 结果监听器
     *
     * @param callback 回调
     */
    void setStatsListener(Stats.Listener callback);

    /**
     * 录音状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface States {
        /**
         * Source-retention only, so state values are plain ints at runtime; keep them unique and
         * stable, since listeners may compare them.
         */
        int STATE_1 = 1;

        int STATE_2 = 2;

        int STATE_3 = 3;

        int STATE_4 = 4;

        int STATE_5 = 5;

        int STATE_6 = 6;

        int STATE_7 = 7;

        int STATE_8 = 8;
    }
}
