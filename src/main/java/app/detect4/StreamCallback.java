package app.detect4;

/**
 * 流回调接口
 */
public interface StreamCallback {

    /**
     * 结果数据
     */
    void onData(byte[] data, boolean isKeyFrame);

    /**
     * 状态改变
     */
    void onStateChange(boolean isBusy, int size);
}
