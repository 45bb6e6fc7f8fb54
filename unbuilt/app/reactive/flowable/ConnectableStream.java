package app.reactive.flowable;

import io.reactivex.annotations.BackpressureKind;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableAutoConnect;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.internal.util.ConnectConsumer;

import java.util.concurrent.TimeUnit;

import reactive.Flowable;
import reactive.Scheduler;

import reactiveannotations.BackpressureSupport;
import reactiveannotations.Experimental;
import reactiveannotations.NonNull;
import reactiveannotations.SchedulerSupport;

import reactivefunctions.Consumer;

import reactiveplugins.RxJavaPlugins;

import reactiveschedulers.Schedulers;

/**
 * Base for flowables whose upstream subscription starts only when connect or connectTo is called;
 * subclasses decide how connectTo subscribes and what its Disposable cancels.
 */
public abstract class ConnectableStream<T> extends Flowable<T> {

    /**
     * Same as {@link #autoConnectAt(int)} with a single subscriber.
     *
     * @return a {@link Flowable}.
     */
    public @NonNull Flowable<T> autoConnect() {
        return autoConnectAt(1);
    }

    /**
     * Same as {@link #autoConnectWith(int, Consumer)} with an empty connection consumer.
     *
     * @param subscriberCount the number of subscribers to await before calling connect
     * on the upstream source
     * @return the new autoconnecting Flowable
     */
    public @NonNull Flowable<T> autoConnectAt(int subscriberCount) {
        return autoConnectWith(subscriberCount, Functions.emptyConsumer());
    }

    /**
     * Connects to the upstream source when the given number of downstream subscribers have subscribed
     * and calls the supplied consumer with the Disposable representing this subscriber-to-upstream
     * connection. A non-positive count connects immediately.
     *
     * @param subscriberCount the number of subscribers to await before calling connect
     * on the upstream source
     * @param onConnect the consumer called with the cancellation handler of the connection
     * @return the new autoconnecting Flowable
     */
    public @NonNull Flowable<T> autoConnectWith(int subscriberCount, @NonNull Consumer<? super io.reactivex.disposables.Disposable> onConnect) {
        // A zero or negative count connects right away on the caller's thread, before any
        // subscriber exists, and returns this stream itself rather than a wrapper.
        if (subscriberCount <= 0) {
            connectTo(onConnect);
            return RxJavaPlugins.onAssembly(this);
        }
        // With a count of 2, the first subscriber only waits, the second triggers the single
        // connect, and onConnect then receives that connection's Disposable.
        return RxJavaPlugins.onAssembly(new FlowableAutoConnect<T>(this, subscriberCount, onConnect));
    }

    /**
     * Connects to the upstream source and returns the Disposable of that connection.
     *
     * @return the io.reactivex.disposables.Disposable reference with which the caller can stop receiving items before the
     *         upstream source terminates.
     */
    public final io.reactivex.disposables.Disposable connect() {
        // ConnectConsumer stores the Disposable it is handed; the field is read straight after
        // connectTo, so an implementation that delivers it later leaves this returning null.
        ConnectConsumer dh = new ConnectConsumer();
        connectTo(dh);
        return dh.disposable;
    }

    /**
     * Connects to the upstream source and hands the disconnect Disposable to the given consumer.
     *
     * @param onConnectConsumer the consumer to receive the disconnect actions.
     */
    public abstract void connectTo(@NonNull Consumer<? super io.reactivex.disposables.Disposable> onConnectConsumer);


    /**
     * Wraps this stream in a reference-counting {@link FlowableRefCount}.
     *
     * @return a reference-counting Flowable
     * @see #autoConnect()
     */
    @Experimental
    @SchedulerSupport("none")
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public @NonNull Flowable<T> refCount() {
        // Uses one subscriber and no timeout: connects on the first subscriber and disconnects as
        // soon as the last one cancels.
        return RxJavaPlugins.onAssembly(new FlowableRefCount<T>(this));
    }

    /**
     * Same as {@link #refCountScheduled(int, long, TimeUnit, Scheduler)} without a timeout,
     * on the trampoline scheduler.
     *
     * @param n the number of subscribers required to connect to the upstream
     * @return a reference-counting Flowable
     * @see #autoConnectAt(int)
     */
    @Experimental
    @SchedulerSupport("none")
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Flowable<T> refCountNow(int n) {
        // A zero timeout on the trampoline scheduler disconnects at once when the count drops,
        // without starting a timer thread.
        return refCountScheduled(n, 0L, TimeUnit.NANOSECONDS, Schedulers.trampoline());
    }

    /**
     * Same as {@link #refCountScheduled(int, long, TimeUnit, Scheduler)} on the computation scheduler.
     *
     * @param n the number of subscribers required to connect to the upstream
     * @param timeout the time to wait without subscribers before disconnecting
     * @param unit the time unit of {@code timeout}
     * @return a reference-counting Flowable
     * @see #autoConnect()
     */
    @Experimental
    @SchedulerSupport("io.reactivex:computation")
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Flowable<T> refCountTimed(int n, long timeout, TimeUnit unit) {
        return refCountScheduled(n, timeout, unit, Schedulers.computation());
    }

    /**
     * Wraps this stream in a reference-counting {@link FlowableRefCount} with the given
     * subscriber count, timeout and scheduler.
     *
     * @param n the number of subscribers required to connect to the upstream
     * @param timeout the time to wait without subscribers before disconnecting
     * @param unit the time unit of {@code timeout}
     * @param scheduler the Scheduler where the timed wait is happening
     * @return a reference-counting Flowable
     * @see #autoConnect()
     */
    @Experimental
    @SchedulerSupport("custom")
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Flowable<T> refCountScheduled(int n, long timeout, TimeUnit unit, Scheduler scheduler) {
        // Unlike autoConnectWith, a count of zero or less is rejected here with
        // IllegalArgumentException instead of meaning connect now.
        ObjectHelper.verifyPositive(n, "subscriberCount");
        // Null unit or scheduler fail at assembly time, not later when the disconnect timer would
        // be scheduled; timeout itself is not checked.
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxJavaPlugins.onAssembly(new FlowableRefCount<T>(this, n, timeout, unit, scheduler));
    }

    /**
     * Same as {@link #refCountScheduled(int, long, TimeUnit, Scheduler)} with a single subscriber,
     * on the computation scheduler.
     *
     * @param timeout the time to wait without subscribers before disconnecting
     * @param unit the time unit of {@code timeout}
     * @return a reference-counting Flowable
     * @see #autoConnect()
     */
    @Experimental
    @SchedulerSupport("io.reactivex:computation")
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Flowable<T> refCountOneTimed(long timeout, TimeUnit unit) {
        // Single subscriber; the disconnect timer runs on the computation scheduler.
        return refCountScheduled(1, timeout, unit, Schedulers.computation());
    }

    /**
     * Same as {@link #refCountScheduled(int, long, TimeUnit, Scheduler)} with a single subscriber.
     *
     * @param timeout the time to wait without subscribers before disconnecting
     * @param unit the time unit of {@code timeout}
     * @param scheduler the Scheduler where the timed wait is happening
     * @return a reference-counting Flowable
     * @see #autoConnect()
     */
    @Experimental
    @SchedulerSupport("custom")
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Flowable<T> refCountOneScheduled(long timeout, TimeUnit unit, Scheduler scheduler) {
        return refCountScheduled(1, timeout, unit, scheduler);
    }
}
