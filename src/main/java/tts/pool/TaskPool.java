/*
 * Holds one shared pool that accepts speech tasks, numbers them and feeds them into a
 * PriorityBlockingQueue drained by a TaskDispatcher thread. addTask checks the dispatcher, rejects
 * null, invalid-priority or not-running cases, then insertByPriority compares the new task with
 * the one playing to queue it, cancel the playing one and queue it, or drop it. restartDispatcher
 * runs from the constructor and whenever the dispatcher is found not running; it calls stop first,
 * which quits the old thread, clears the queue and resets the id counter. Cancellation and lookup
 * use TaskFilter predicates over the playing task and the queued ones.
 */
package tts.pool;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;
import com.didi.sdk.foundation.tts.task.DetectCallback;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tts.TtsLogger;

public final class TaskPool {

    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * In milliseconds.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    /**
     * Seconds of timeout per character of task text.
     */
    public static final float DEFAULT_LENGTH_FACTOR = 0.6f;

    public static final TaskPool INSTANCE = new TaskPool();

    public final AtomicInteger taskCounter = new AtomicInteger();
    public final PriorityBlockingQueue<Task<?, ?>> queue = new PriorityBlockingQueue<>();

    public TaskDispatcher dispatcher;

    /**
     * True only after restartDispatcher started a thread; addTask rejects every task while it is
     * false.
     */
    public boolean running = false;
    public static float lengthFactor = DEFAULT_LENGTH_FACTOR;

    //0代表加入队列, 1代表中断当前任务并加入队列， -1代表丢弃
    //列为新任务的优先级值
    public static final int[][] PRIORITY_STATE_TABLE = new int[][]{
            {1, 0, 1, 0, 0},//与当前任务优先级相同
            {1, 1, 1, 1, 1},//高于当前任务：均中断

            {-1, 0, -1, 0, 0}//低于当前任务
    };

    /**
     * Starting the dispatcher here gives INSTANCE a live thread from creation.
     */
    public TaskPool() {
        restartDispatcher();
    }

    public static TaskPool getInstance() {
        return INSTANCE;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    public static boolean isEqual(Object object1, Object object2) {
        return (object1 == object2) || (object1 != null && object1.equals(object2));
    }

    public static interface TaskFilter {
        boolean matches(Task<?, ?> task);
    }

    public final boolean isDispatcherAlive() {
        if (dispatcher != null && dispatcher.isRunning()) {
            return true;
        }
        TtsLogger.logDebug("TaskPool:  restart thread");
        return false;
    }

    /**
     * 取消匹配到的tasks,
     * 正在播放的若匹配则只取消它，否则遍历队列取消匹配的
     */
    public void cancelTasks(TaskFilter filter) {
        // The queue monitor is taken only here and in getMatchingTasks; the queue's own add and
        // take do not use it.
        synchronized (queue) {
            if (filter != null) {
                // A null filter does nothing here, unlike cancelCurrentIfMatches, where null
                // matches any playing task.
                boolean cancelCurrent = cancelCurrentIfMatches(filter);
                if (cancelCurrent) {
                    return;
                }
                for (Task<?, ?> task : queue) {
                    if (filter.matches(task)) {
                        task.cancel();
                    }
                }
            }
        }
    }

    public synchronized void stop() {
        running = false;
        if (dispatcher != null) {
            dispatcher.quit();
        }
        queue.clear();
        // The next nextId call after this returns 1.
        taskCounter.set(0); // reset counters.
        TtsLogger.logDebug("TaskPool: stop thread");
    }

    /**
     * Returns true only when a playing task existed, matched and was canceled.
     */
    public final boolean cancelCurrentIfMatches(TaskFilter filter) {
        if (null != dispatcher) {
            final Task<?, ?> runningTask = dispatcher.getCurrentTask();
            if (runningTask != null) {
                if ((filter == null) || (filter.matches(runningTask))) {
                    runningTask.cancel();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The filter must be non-null; the result is a new list the caller owns.
     */
    public List<Task<?, ?>> getMatchingTasks(TaskFilter filter) {
        List<Task<?, ?>> out = new LinkedList<>();
        synchronized (queue) {
            for (Task<?, ?> task : queue) {
                if (filter.matches(task)) {
                    out.add(task);
                }
            }
        }
        return out;
    }

    /**
     * Returns all queued tasks
     *
     * @return a List of all queued tasks
     */
    public List<Task<?, ?>> getAllTasks() {
        return getMatchingTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                return true;
            }
        });
    }

    public void stopAllTasks() {
        TtsLogger.logDebug("TaskPool stop all task");
        // A null filter cancels whatever task is playing.
        cancelCurrentIfMatches(null);
        for (Task<?, ?> task : queue) {
            if (!TextUtils.isEmpty(task.getDataSource())) {
                if (task instanceof DetectCallback) {
                }
            }
        }
        // Queued tasks are removed without cancel or onDropped being called on them.
        queue.clear();
    }

    public final int nextId() {
        return taskCounter.incrementAndGet();
    }

    public void cancelByTag(Object tag) {
        TtsLogger.logDebug("TaskPool stop by tag " + tag);
        cancelTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                if (tag != null) {
                    // The tag is compared with the task's hashCode boxed as an Integer, so Integer
                    // 42 matches a task whose hashCode is 42 while Long 42 does not.
                    if (isEqual(tag, task.hashCode())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public final <I, O> Task<I, O> insertByPriority(Task<I, O> task) {
        int state = 0;
        Task currentTask = dispatcher.getCurrentTask();
        if (currentTask != null) {
            Priority taskPriority = task.getPriority();
            Priority currentTaskPriority = currentTask.getPriority();
            int currentS = 0;
            // Row index for the state table: 0 for equal priority, 1 when the new task is higher,
            // 2 when it is lower.
            if (taskPriority.getValue() > currentTaskPriority.getValue()) {
                currentS = 1;
            } else if (taskPriority.getValue() == currentTaskPriority.getValue()) {
                currentS = 0;
            } else {
                currentS = 2;
            }
            // The column is the new task's priority value; for example a new task of value 0 below
            // a playing task reads row 2 column 0, giving -1 and a drop, while equal priorities of
            // value 2 read row 0 column 2, giving 1 and an interrupt.
            state = PRIORITY_STATE_TABLE[currentS][task.getPriority().getValue()];

            TtsLogger.logDebug("TaskPool currentTaskPriority:" + currentTaskPriority + ", taskPriority:"
                    + taskPriority + "，状态 " + state + "， size " + queue.size());

            if (state == 1) {
                //中断正在播放的
                TtsLogger.logDebug("TaskPool: data break");
                // Canceling the playing task lets the dispatcher move on, and the new task is
                // queued in priority order.
                currentTask.cancel();
                //加入队列
                queue.add(task);
            }

            if (state == -1) {
                TtsLogger.logDebug("TaskPool: data throw");
                // A dropped task has already used a sequence number from nextId.
                return null;
            }
        }
        // Also reached when nothing is playing, since state stays 0.
        if (state == 0) {
            //直接添加
            queue.add(task);
        }
        // Timeout is set after the task is already queued, so the dispatcher may see it before
        // the timeout applies.
        if (task instanceof DetectCallback) {
            double timeout;
            String text = ((DetectCallback) task).getText();
            if (text != null) {
                // For example 10 characters give 10 × 0.6 = 6 seconds, and 7 characters give 4.2,
                // rounded up to 5 seconds.
                timeout = Math.ceil(text.length() * lengthFactor);
            } else {
                // With no text the fallback is DEFAULT_TIMEOUT converted to seconds, because it is
                // multiplied by MILLIS_PER_SECOND below like the length-based value.
                timeout = (double) DEFAULT_TIMEOUT / MILLIS_PER_SECOND;
            }
            // Converts the seconds value to milliseconds, so 6 becomes 6000.
            task.setTimeout((long) (timeout * MILLIS_PER_SECOND), TimeUnit.MILLISECONDS);
        }
        return task;
    }

    /**
     * Adds the given <code>Task</code> to the pool according to its priority.
     *
     * @param task add task to taskPool
     * @return the task, or null if it was not accepted
     */
    @Nullable
    public <I, O> Task<I, O> addTask(Task<I, O> task) {
        // This runs before the null check, and a restart clears any queued tasks.
        if (!isDispatcherAlive()) {
            restartDispatcher();
        }

        if (task == null) {
            return null;
        }

        if (!running) {
            return null;//线程没启动时，不加任务
        }
        // Tasks with the INVALID priority are rejected before a sequence number is used.
        if (task.getPriority().getValue() == Priority.INVALID.getValue()) {
            return null;
        }
        // Sequence the task and submit to the dispatch queue.
        task.setTaskPool(this);
        task.setSequence(nextId());

        return insertByPriority(task);
    }


    public List<Task<?, ?>> getTasksByTag(Object tag) {
        return getMatchingTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                // Matches tasks whose boxed hashCode equals the tag, the same rule as cancelByTag.
                return isEqual(task.hashCode(), tag);
            }
        });
    }

    public final synchronized void restartDispatcher() {
        // Stopping first quits any old dispatcher and empties the queue, so pending tasks are lost
        // on each restart.
        stop();
        try {
            dispatcher = new TaskDispatcher(queue);
            dispatcher.start();
            // Reached only if start did not throw; on failure stop runs again and leaves running
            // false.
            running = true;
        } catch (Exception e) {
            TtsLogger.logError("TaskPool: failed to start thread. ", e);
            stop();
        }
    }
}
