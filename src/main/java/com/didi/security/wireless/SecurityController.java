/*
 * Runs one worker thread that drains two queues under a ReentrantLock. Queued messages go to
 * SecurityLib.report and queued Runnables are run. init stores the context and starts the worker
 * only on its first call; postTask and enqueue drop input while no worker exists. Each time the
 * worker takes the next item, messages come before tasks. stop sets the flag, wakes the worker and
 * clears both queues, discarding pending work.
 */
package com.didi.security.wireless;

import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class SecurityController {
    /**
     * Read only in startWorker, so changing it after the worker starts does not affect that
     * thread.
     */
    public static boolean highPriority;
    public ReentrantLock lock = new ReentrantLock();
    public Condition condition = lock.newCondition();

    public Context context;
    public volatile boolean stopped = false;

    public Queue<SecurityMessage> messageQueue = new LinkedList<SecurityMessage>();
    public Queue<Runnable> taskQueue = new LinkedList<Runnable>();

    public Thread thread;

    /**
     * Takes one item per lock hold and runs it after unlocking, so producers are not blocked while
     * a report or task runs. Any Throwable from the item is swallowed and the loop goes on.
     */
    public Runnable workerLoop = new Runnable() {

        @Override
        public void run() {
            while (!stopped) {
                Runnable runnable = null;
                SecurityMessage msg = null;
                lock.lock();
                try {
                    // The loop handles spurious wakeups. stop's signal ends the wait with nothing
                    // polled, and the outer loop then exits.
                    while (!stopped && messageQueue.isEmpty() && taskQueue.isEmpty()) {
                        condition.await();
                    }
                    // When both queues have items, messages are drained first, so a steady message
                    // stream delays tasks.
                    if (!messageQueue.isEmpty()) {
                        msg = messageQueue.poll();
                    } else if (!taskQueue.isEmpty()) {
                        runnable = taskQueue.poll();
                    }
                } catch (InterruptedException e) {
                    // left empty.
                } finally {
                    lock.unlock();
                }

                try {
                    if (runnable != null) {
                        runnable.run();
                    } else if (msg != null) {
                        reportMessage(msg);
                    }
                } catch (Throwable t) {
                    // left empty.
                }
            }
        }
    };

    // 静态内部类
    public static class SingletonClassInstance {
        /**
         * Holder-class idiom: the JVM creates INSTANCE on first use of this class, thread-safely
         * and without locks.
         */
        public static final SecurityController INSTANCE = new SecurityController();

        private SingletonClassInstance() {
        }

        public static SecurityController getInstance() {
            return INSTANCE;
        }
    }

    public static SecurityController getInstance() {
        return SingletonClassInstance.getInstance();
    }

    public static void setHighPriority(boolean highPriority) {
        SecurityController.highPriority = highPriority;
    }

    public final void reportMessage(SecurityMessage msg) {
        SecurityLib.report(msg.type, msg.key,
                msg.value);
    }

    public final void startWorker() {
        if (thread != null) {
            return;
        }
        stopped = false;
        thread = new Thread(workerLoop);
        thread.setName("WSGController");
        if (highPriority) {
            thread.setPriority(Thread.MAX_PRIORITY);
        }
        thread.start();
        Logger.logInfo("Controller", "start only Once");
    }

    public void postTask(Runnable task) {
        // A null thread means init has not run or stop was called; the task is dropped silently.
        if (thread == null) {
            return;
        }
        lock.lock();
        taskQueue.add(task);
        condition.signal();
        lock.unlock();
    }

    public void enqueue(SecurityMessage msg) {
        if (thread == null) {
            return;
        }
        lock.lock();
        messageQueue.add(msg);
        condition.signal();
        lock.unlock();
    }

    public final void stop() {
        if (thread == null) {
            return;
        }
        stopped = true;
        lock.lock();
        condition.signal();
        lock.unlock();
        messageQueue.clear();
        taskQueue.clear();
        // After this, postTask and enqueue drop input. Because context stays set, init cannot
        // start a new worker.
        thread = null;
    }

    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
            startWorker();
        }
    }
}
