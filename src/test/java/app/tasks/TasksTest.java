/*
 * Exercises the task library end to end: work is started with callInBackground, its outcome is
 * collected through await or awaitWithTimeout, and combinators merge several tasks into one. The
 * Robolectric test thread counts as the UI thread, so every blocking wait is handed to the single
 * waiter thread through off. off also unwraps the waiter's own ExecutionException, so each test
 * catches what await itself threw.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task scheduler: work runs on the background pool and its outcome reaches whoever awaits it off the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * One thread, so waits run one after another; tearDown interrupts any wait that is still
     * blocked.
     */
    private final ExecutorService waiter = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        waiter.shutdownNow();
    }

    /** Runs the wait on a worker thread, as callers must; returns its result or throws what it threw. */
    private <T> T off(Callable<T> wait) throws Exception {
        try {
            // The 60-second bound turns a hung wait into a TimeoutException from this get instead
            // of a stalled build. A TimeoutException thrown by awaitWithTimeout arrives wrapped in
            // ExecutionException and is unwrapped below.
            return waiter.submit(wait).get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void backgroundWorkIsAwaitedWithItsResult() throws Exception {
        Task<String> task = Tasks.callInBackground(() -> Thread.currentThread().getName());
        String thread = off(() -> Tasks.awaitWithTimeout(task, 60, TimeUnit.SECONDS));
        // The thread name shows the callable ran on the library's background pool, not on the
        // waiter thread.
        assertTrue(thread, thread.startsWith("TaskBackground"));
        assertTrue(task.isSuccessful());
        try {
            // Called directly from the test thread, which is the main looper here, so await
            // refuses before blocking.
            Tasks.await(task);
            fail();
        } catch (IllegalStateException onUiThread) {
            assertEquals("await must not be called on the UI thread", onUiThread.getMessage());
        }
    }

    @Test
    public void failureCancelAndTimeoutReachTheWaiter() throws Exception {
        IllegalStateException boom = new IllegalStateException("boom");
        Task<Object> failing = Tasks.callInBackground(() -> { throw boom; });
        try {
            off(() -> Tasks.await(failing));
            fail();
        } catch (ExecutionException e) {
            // await wraps the callable's failure in ExecutionException and keeps the very same
            // instance as its cause.
            assertSame(boom, e.getCause());
        }

        CancellationSource source = new CancellationSource();
        TaskCompletionSource<String> pending = new TaskCompletionSource<>(source.getToken());
        try {
            // Nothing sets the source within 10 ms, so the wait times out and the task stays
            // pending.
            off(() -> Tasks.awaitWithTimeout(pending.getTask(), 10, TimeUnit.MILLISECONDS));
            fail();
        } catch (TimeoutException expected) {
            assertFalse(pending.getTask().isComplete());
        }
        // The task reads as canceled only after the source drains its listeners, so the
        // cancellation reaches the task through the token.
        source.drainListeners();
        assertTrue(pending.getTask().isCanceled());
        pending.setResult("late"); // a finished task keeps its first outcome
        try {
            off(() -> Tasks.await(pending.getTask()));
            fail();
        } catch (CancellationException expected) {
            assertTrue(source.getToken().isComplete());
        }
    }

    @Test
    public void combinedTasksWaitForAllAndKeepTheirOrder() throws Exception {
        TaskCompletionSource<Integer> slow = new TaskCompletionSource<>();
        // Results follow input order, not completion order: the ready 2 still comes second, giving
        // [1, 2] once slow is set to 1.
        Task<List<Integer>> all = Tasks.whenAllResults(Arrays.asList(slow.getTask(), Tasks.forResult(2)));
        Task<List<Task<?>>> any = Tasks.whenAny(slow.getTask(), Tasks.forResult(3));
        // whenAny finishes as soon as one input has, here the already-completed forResult(3),
        // while slow is still pending.
        assertTrue(any.isComplete());
        assertFalse(all.isComplete());
        slow.setResult(1);
        assertEquals(Arrays.asList(1, 2), all.getResult());

        Task<Void> failed = Tasks.whenAll(Tasks.forResult(1), Tasks.forException(new RuntimeException("x")));
        // A failed input completes whenAll at once with that input's exception.
        assertTrue(failed.isComplete());
        assertEquals("x", failed.getException().getMessage());
    }
}
