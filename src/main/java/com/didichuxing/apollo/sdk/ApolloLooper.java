/*
 * Schedules IApollo.fetchConfig to run repeatedly, using either a five-thread
 * ScheduledThreadPoolExecutor (startExecutor/stopExecutor) or a java.util.Timer
 * (startTimer/stopTimer). Both paths share the mStarted flag, so while either one is running,
 * starting again through either is a no-op. Scheduled runs also check mStarted and return early
 * after a stop. The period is read only at start time, so setPeriod takes effect on the next
 * start. getInstance keeps one lazily created instance through double-checked locking on the
 * volatile field.
 */
package com.didichuxing.apollo.sdk;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApolloLooper {

    public Timer mTimer;
    public TimerTask mTimerTask;
    public ScheduledThreadPoolExecutor mExecutor;
    public static volatile ApolloLooper mInstance;

    public IApollo mApollo;

    /**
     * 5,000 ms is the lower bound and 900,000 ms (15 minutes) the default interval.
     */
    public static final long MIN_PERIOD = 5 * 1000;
    public static final long DEFAULT_PERIOD = 15 * 60 * 1000;

    public long mPeriod = DEFAULT_PERIOD;
    public volatile boolean mStarted = false;

    public static ApolloLooper getInstance(IApollo apollo) {
        // Once the instance exists, the apollo argument of later calls is ignored.
        if(mInstance == null) {
            synchronized (ApolloLooper.class) {
                if(mInstance == null) {
                    mInstance = new ApolloLooper(apollo);
                }
            }
        }
        return mInstance;
    }

    public ApolloLooper(IApollo apollo) {
        this.mApollo = apollo;
    }

    /**
     * Clamps short periods. For example, setPeriod(1000) stores 5000.
     */
    public void setPeriod(long period) {
        if(period < MIN_PERIOD) {
            period = MIN_PERIOD;
        }
        this.mPeriod = period;
    }

    public synchronized void startExecutor() {
        if (mStarted) {
            return;
        }
        // Discards any executor still left from an earlier start before creating a fresh one.
        if (mExecutor != null && !mExecutor.isShutdown()) {
            mExecutor.shutdownNow();
        }
        mExecutor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(5);
        // Fixed-rate scheduling: the first fetch runs one full period after start, not
        // immediately.
        mExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // 已经停止就直接返回
                if (!mStarted) {
                    return;
                }
                if (mApollo != null) {
                    mApollo.fetchConfig();
                }
            }
        }, mPeriod, mPeriod, TimeUnit.MILLISECONDS);
        mStarted = true;
    }

    /**
     * shutdownNow also tries to interrupt a fetch in progress. A shut-down executor cannot be
     * reused, so the next startExecutor builds a new one.
     */
    public synchronized void stopExecutor() {
        mStarted = false;
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
    }

    /**
     * Cancels only the task. The Timer and its thread are kept and reused by the next startTimer.
     */
    public final synchronized void stopTimer() {
        mStarted = false;
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    public final synchronized void startTimer() {
        if (mStarted) {
            return;
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // A new TimerTask is created on every start because a cancelled TimerTask cannot be
        // scheduled again.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // 已经停止就直接返回
                if (!mStarted) {
                    return;
                }
                if (mApollo != null) {
                    mApollo.fetchConfig();
                }
            }
        };
        // Unlike the executor path, Timer.schedule uses fixed-delay timing, so a slow fetch pushes
        // later runs back.
        mTimer.schedule(mTimerTask, mPeriod, mPeriod);
        mStarted = true;
    }
}
