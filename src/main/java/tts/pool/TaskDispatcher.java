/*
 * Runs a background thread that takes tasks from a shared blocking queue one at a time and plays
 * each to completion before taking the next. Canceled, timed-out, finished or discarded tasks are
 * dropped on take; a kept task is marked started, its source is notified when sourceKey is
 * non-empty, then it is played and released. currentTask holds the task in progress so other
 * threads can read it through getCurrentTask. quit sets a flag and interrupts the thread so a
 * blocked take ends and the loop returns.
 */
package tts.pool;

import android.os.Process;
import android.text.TextUtils;

import com.didi.sdk.foundation.tts.queue.Task;

import java.util.concurrent.BlockingQueue;

import tts.TtsLogger;

public final class TaskDispatcher extends Thread {

    public final BlockingQueue<Task<?, ?>> queue;

    /**
     * Volatile so the run loop sees a quit request made from another thread.
     */
    public volatile boolean quitRequested = false;
    public volatile boolean running = false;

    /**
     * Written only by the dispatcher thread; null while it waits on the queue.
     */
    public Task<?, ?> currentTask;

    public TaskDispatcher(BlockingQueue<Task<?, ?>> queue) {
        this.queue = queue;
    }

    public void quit() {
        quitRequested = true;
        // The flag is set before the interrupt so the catch block in run already sees it when take
        // throws.
        interrupt();
    }

    public Task<?, ?> getCurrentTask() {
        return currentTask;
    }

    public final void prepareCurrentTask() {
        if (currentTask != null) {
            currentTask.markStarted();
            if (!TextUtils.isEmpty(currentTask.sourceKey)) {
                currentTask.notifySource();
            }
        }
    }

    /**
     * Returns null for a task that must be skipped, after calling onDropped on it, so run just
     * loops to the next take.
     */
    public final Task<?, ?> takeTask() throws InterruptedException {
        Task<?, ?> task;
        task = queue.take();
        if (task.isCanceled() || task.isTimedOut()
                || task.isFinished() || task.isDiscarded()) {
            TtsLogger.logDebug("Dispatcher：cancel or timeout "
                    + task.isCanceled() + "," + task.isTimedOut());
            task.onDropped();
            return null;
        }
        return task;
    }

    public final void clearCurrentTask() {
        if (currentTask != null) {
            currentTask.release();
        }
        currentTask = null;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Catching Throwable keeps one failing task from ending the thread, and clearCurrentTask still
     * runs after it.
     */
    public final void playCurrentTask() {
        try {
            currentTask.play();
        } catch (Throwable e) {
            TtsLogger.logError("Dispatcher：end play error, ", e);
        }
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                Task<?, ?> task = takeTask();
                if (task != null) {
                    currentTask = task;
                } else {
                    continue;
                }
                prepareCurrentTask();
                playCurrentTask();
                clearCurrentTask();
            } catch (InterruptedException e) {
                TtsLogger.logError("Dispatcher interrupted ", e);
                clearCurrentTask();
                running = false;
                // We may have been interrupted because it was time to quit.
                if (quitRequested) {
                    return;
                }
                continue;
            }
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        // Set only after super.start returns, so isRunning is false until the thread has been
        // started.
        running = true;
    }
}
