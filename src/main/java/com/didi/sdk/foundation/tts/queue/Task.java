/*
 * Holds one queued playback job together with the flags that the queue and the player set on it
 * from different threads. The queue orders tasks through compareTo, so setSequence must be called
 * at enqueue for tasks of equal priority to keep their arrival order. cancel, onDropped and
 * release only change flags or references. Subclasses supply play and may extend cancel to stop
 * work already under way.
 */
package com.didi.sdk.foundation.tts.queue;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import tts.TtsLogger;
import tts.pool.TaskPool;

/**
 * 播报队列中的一个任务：输入数据 I、优先级、入队序号、超时与取消状态。
 * 队列先取优先级高的，同优先级按入队先后。
 */
public abstract class Task<I, O> implements Comparable<Task<?, ?>> {
    private final Priority priority;
    private final I input;
    /** 业务来源（事件 id），有则开始播放时记录。 */
    public String sourceKey;
    /**
     * volatile because cancel and the play loop can run on different threads.
     */
    private volatile boolean canceled;
    private volatile boolean started;
    private volatile boolean finished;
    private long deadline;
    private int sequence;
    private TaskPool taskPool;

    protected Task(Priority priority, I input) {
        this.priority = priority;
        this.input = input;
    }

    public Priority getPriority() {
        return priority;
    }

    public I getInput() {
        return input;
    }

    public String getDataSource() {
        return sourceKey;
    }

    public void setTaskPool(TaskPool pool) {
        taskPool = pool;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTimeout(long time, TimeUnit unit) {
        // The deadline uses the elapsedRealtime clock, so changes to the wall clock do not move
        // it; 5 seconds set at 1000 ms gives a deadline of 6000.
        deadline = SystemClock.elapsedRealtime() + unit.toMillis(time);
    }

    public void markStarted() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void notifySource() {
        TtsLogger.logMessage("task " + hashCode() + " of " + sourceKey + " starts");
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isTimedOut() {
        // A zero deadline means no timeout was ever set.
        return deadline > 0 && SystemClock.elapsedRealtime() > deadline;
    }

    public boolean isFinished() {
        return finished;
    }

    /** A task with nothing to play is thrown away unplayed. */
    public boolean isDiscarded() {
        return input == null;
    }

    /** Stops the task: waiting ones are skipped by the dispatcher, a playing one ends its play. */
    public void cancel() {
        canceled = true;
    }

    /** Taken from the queue unplayed (cancelled, timed out or discarded). */
    public void onDropped() {
        finished = true;
    }

    /** Called by the dispatcher once play has returned. */
    public void release() {
        finished = true;
        taskPool = null;
    }

    /** Plays the task on the dispatcher's thread; returns when it has ended. */
    public abstract void play();

    @Override
    public int compareTo(Task<?, ?> other) {
        // The arguments are swapped to sort in descending order: ORDER (3) against NAVI (2) gives
        // -1, so ORDER comes first. Equal priorities fall through to sequence, lowest first.
        int byPriority = Integer.compare(other.priority.getValue(), priority.getValue());
        return byPriority != 0 ? byPriority : Integer.compare(sequence, other.sequence);
    }
}
