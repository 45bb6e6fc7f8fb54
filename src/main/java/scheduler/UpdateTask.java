/*
 * Runs a task periodically on one background thread, which waits on a shared lock object for
 * intervalMs and then runs the task unless paused. Notifying that lock ends the wait early, so the
 * task can run before the interval is up; setPaused and stop both do this. Nothing runs until
 * start2 creates the thread. stop asks the thread to quit and drops the reference to it.
 */
package scheduler;

import android.os.Process;

public class UpdateTask {
    public LooperThread looper;
    /**
     * Set by stop and cleared only by reset; start2 leaves it as it is, so after stop and then
     * start2, isStopped still reports true.
     */
    public boolean stopped;
    public boolean paused;
    public boolean running = false;
    public long intervalMs = 60000; // ms
    public Runnable task;
    /**
     * Monitor for the looper's timed wait and for wakeUp's notify; startLooper synchronizes on the
     * UpdateTask instance instead, not on this object.
     */
    public Object lock = new Object();

    public class LooperThread extends Thread {
        public boolean quitting = false;

        public LooperThread() {
            super("TrafficUpdateLooperThread");
        }

        public void quit() {
            quitting = true;
            wakeUp();
        }

        public void wakeUp() {
            synchronized (getLock(UpdateTask.this)) {
                getLock(UpdateTask.this).notify();
            }
        }

        @Override
        public void run() {
            //设置为后台线程优先级（10）
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            while (!quitting) {
                try {
                    synchronized (getLock(UpdateTask.this)) {
                        // Returns after intervalMs or earlier when notified. An interrupt is only
                        // printed, and the loop goes on to the task check.
                        getLock(UpdateTask.this).wait(getIntervalMs(UpdateTask.this));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A thread that stop has detached by setting looper to null ends here instead of
                // running the task.
                if (looper != this) {
                    break;
                }

                // A wake-up from setPaused(false) arrives with paused already false, so the task
                // runs at once rather than after a full interval.
                if (!paused) {
                    if (task != null) {
                        task.run();
                    }
                }
            }
        }
    }

    public UpdateTask(Runnable task) {
        this.task = task;
    }

    public static long getIntervalMs(UpdateTask updateTask) {
        return updateTask.intervalMs;
    }

    public static Object getLock(UpdateTask updateTask) {
        return updateTask.lock;
    }


    /**
     * 判断调度器 是否被停止了
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * 判断调度器 是否在运行
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 设置暂停或恢复
     *
     * @param paused 调度器是否处于暂停状态
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        wakeLooper();
    }

    public void wakeLooper() {
        if (looper != null) {
            looper.wakeUp();
        }
    }

    /**
     * 停止调度
     */
    public void stop() {
        // The looper field is cleared, so a later start2 after stop creates a new thread
        // and the task runs again.
        stopped = true;
        running = false;
        if (looper != null) {
            looper.quit();
            looper = null;
        }
    }

    public void reset() {
        stopped = false;
        running = false;
    }

    /**
     * 设置调度时间
     *
     * @param timeMs 调度的间隔ms值
     */
    public void setIntervalMs(long timeMs) {
        intervalMs = timeMs;
    }


    /**
     * Synchronized so that two concurrent start2 calls create at most one thread. A non-null
     * looper means a thread already exists, so repeated starts do nothing more.
     */
    public final synchronized void startLooper() {
        if (looper == null) {
            looper = new LooperThread();
            looper.start();
        }
    }

    /**
     * 开始调度
     */
    public void start2() {
        // The first task run comes after one full interval wait, not immediately.
        running = true;
        paused = false;
        startLooper();
    }
}
