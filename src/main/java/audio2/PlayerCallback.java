package audio2;

/**
 * Lifecycle and data events reported by a BasePlayer.
 */
public interface PlayerCallback {
    void onStart(BasePlayer player);

    void onPause(BasePlayer player);

    void onStop(BasePlayer player);

    void onFinish(BasePlayer player);

    /**
     * @param player 播放器
     * @param data 数据
     * @param index 数据段索引
     */
    void onData(BasePlayer player, byte[] data, int index);

    /**
     * Reports the current playback position of the given player.
     */
    void onProgress(BasePlayer player, int currentPosition);
}
