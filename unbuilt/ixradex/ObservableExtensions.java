/*
 * Abstract subclass of hundredfortysixykupqaxzb_2 that adds connection helpers on top of
 * connectConsumer, which subclasses implement to start the shared upstream and hand its Disposable
 * to the given consumer. connect and the immediate branch of autoConnect call it directly. The
 * other autoConnect paths wrap this object in ObservableAutoConnect, and the refCount family wraps
 * it in ObservableRefCount. Every refCount overload except the plain one goes through
 * refCountScheduled, which checks the count, unit and scheduler.
 */
package ixradex;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableAutoConnect;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.util.ConnectConsumer;

import java.util.concurrent.TimeUnit;

import jh0.hundredfortysixivpnrzlze_2;
import jh0.hundredfortysixykupqaxzb_2;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.SchedulerSupport;

import ph0.hundredfortysixvetqbii;

public abstract class ObservableExtensions<T> extends hundredfortysixykupqaxzb_2<T> {

    @NonNull
    public hundredfortysixykupqaxzb_2<T> autoConnect() {
        return autoConnect(1);
    }

    @NonNull
    public hundredfortysixykupqaxzb_2<T> autoConnect(int numberOfSubscribers) {
        // The empty consumer ignores the connection's Disposable, so the caller gets no handle for
        // disconnecting.
        return autoConnect(numberOfSubscribers, Functions.emptyConsumer());
    }

    /**
     * Connects once the given number of observers have subscribed; a non-positive
     * count connects immediately.
     */
    @NonNull
    public hundredfortysixykupqaxzb_2<T> autoConnect(int numberOfSubscribers, @NonNull hundredfortysixvetqbii<? super Disposable> cancelAction)
    {
        if (numberOfSubscribers <= 0)
        {
            // Connects right away and hands the Disposable to cancelAction; the result wraps this
            // object itself rather than an auto-connecting operator.
            connectConsumer(cancelAction);
            return uh0.hundredfortysixvfqscxo_2.hundredfortysixexibln(this);
        }
        // ObservableAutoConnect counts subscriptions and connects when the numberOfSubscribers-th
        // observer arrives, giving cancelAction the Disposable.
        hundredfortysixykupqaxzb_2<T> result = uh0.hundredfortysixvfqscxo_2.hundredfortysixcnqgxnaae(new ObservableAutoConnect<T>(this, numberOfSubscribers, cancelAction));
        return result;
    }

    /**
     * connect and the immediate autoConnect path rely on this method to deliver the connection's
     * Disposable to the consumer passed in.
     */
    public abstract void connectConsumer(@NonNull hundredfortysixvetqbii<? super Disposable> connection);

    public final Disposable connect()
    {
        // ConnectConsumer keeps the Disposable it receives in its disposable field. That field is
        // still null on return unless connectConsumer delivers the Disposable before returning.
        ConnectConsumer cc = new ConnectConsumer();
        connectConsumer(cc);
        return cc.disposable;
    }

    @CheckReturnValue
    @SchedulerSupport("none")
    @NonNull
    public hundredfortysixykupqaxzb_2<T> refCount()
    {
        // The plain ObservableRefCount connects on the first subscriber and disconnects with no
        // delay once the subscriber count drops to zero.
        return uh0.hundredfortysixvfqscxo_2.hundredfortysixcnqgxnaae(new ObservableRefCount<T>(this));
    }

    @CheckReturnValue
    @SchedulerSupport("none")
    public final hundredfortysixykupqaxzb_2<T> refCountSubscribers(final int numberOfSubscribers)
    {
        // A zero-nanosecond timeout means the disconnect follows the departure of the last
        // subscriber with no grace period.
        return refCountScheduled(numberOfSubscribers, 0L, TimeUnit.NANOSECONDS, vh0.hundredfortysixebeuzzxc_2.hundredfortysixfubhhzs());
    }

    @CheckReturnValue
    @SchedulerSupport("io.reactivex:computation")
    public final hundredfortysixykupqaxzb_2<T> refCountSubscribersTimeout(final int numberOfSubscribers, long timeout, TimeUnit unit)
    {
        return refCountScheduled(numberOfSubscribers, timeout, unit, vh0.hundredfortysixebeuzzxc_2.hundredfortysixvfqscxo());
    }

    /**
     * Shares the connection while the given number of subscribers is reached and
     * disconnects after the timeout, measured on the scheduler, once all have left.
     */
    @CheckReturnValue
    @SchedulerSupport("custom")
    public final hundredfortysixykupqaxzb_2<T> refCountScheduled(int number, long timeout, TimeUnit unit, hundredfortysixivpnrzlze_2 scheduler)
    {
        // A count of zero or less is rejected here, unlike autoConnect, which treats it as connect
        // now. A null unit or scheduler is rejected as well.
        ObjectHelper.verifyPositive(number, "subscriberCount");
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Connects once number observers have subscribed, and after the last one leaves waits
        // timeout on the scheduler before disconnecting.
        return uh0.hundredfortysixvfqscxo_2.hundredfortysixcnqgxnaae(new ObservableRefCount<T>(this, number, timeout, unit, scheduler));
    }

    @CheckReturnValue
    @SchedulerSupport("io.reactivex:computation")
    public final hundredfortysixykupqaxzb_2<T> refCountTimeout(long timeout, TimeUnit unit)
    {
        // Connects on the first subscriber and delays the disconnect by timeout after the last one
        // leaves.
        return refCountScheduled(1, timeout, unit, vh0.hundredfortysixebeuzzxc_2.hundredfortysixvfqscxo());
    }

    @CheckReturnValue
    @SchedulerSupport("custom")
    public final hundredfortysixykupqaxzb_2<T> refCountTimeoutScheduled(long timeout, TimeUnit unit, hundredfortysixivpnrzlze_2 scheduler)
    {
        // Same single-subscriber behavior, with the disconnect delay timed on the caller's
        // scheduler.
        return refCountScheduled(1, timeout, unit, scheduler);
    }
}
