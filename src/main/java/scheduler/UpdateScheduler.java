/*
 * Runs a Runnable repeatedly on a background thread, one minute apart by default, by wrapping an
 * UpdateTask and forwarding start, pause, stop and status calls to it; each call is skipped when
 * the task reference is null, so isRunning then gives false and isStopped gives true.
 */
package scheduler;

public class UpdateScheduler {
    public UpdateTask updater;

    /**
     * 60 * 1000 ms is one minute, the same value UpdateTask uses as its own default.
     */
    public static final int DEFAULT_INTERVAL_MS = 60 * 1000;

    public UpdateScheduler(Runnable runnable) {
        updater = new UpdateTask(runnable);
        updater.setIntervalMs(DEFAULT_INTERVAL_MS);
        // Clears the stopped and running flags so a new scheduler reports neither state until
        // start is called.
        updater.reset();
    }

    /**
     * 判断是否在运行
     */
    public boolean isRunning() {
        if (updater != null) {
            return updater.isRunning();
        }
        return false;
    }


    /**
     * 停止调度
     */
    public void stop() {
        if (updater != null) {
            updater.stop();
        }
    }


    /**
     * 设置暂停或恢复
     *
     * @param paused 调度器是否处于暂停状态
     */
    public void setPaused(boolean paused) {
        if (updater != null) {
            updater.setPaused(paused);
        }
    }


    /**
     * 开始调度
     */
    public void start() {
        if (updater != null) {
            updater.start2();
        }
    }


    /**
     * 判断调度器 是否被停止了
     */
    public boolean isStopped() {
        if (updater != null) {
            return updater.isStopped();
        }
        return true;
    }

}
