// Stand-in for the tasks library's implementation half (its API, app.tasks, is in the app): runs callables as tasks, reads results, combines tasks.
package taskimpl;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.CanceledListener;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

/**
 * The work behind {@code app.tasks.Tasks}: running a callable on an executor as a task, reading a
 * finished task's result, and combining tasks.
 */
public class TaskApiImpl {

    public <TResult> Task<TResult> callOnExecutor(Executor executor, final Callable<TResult> callable) {
        final TaskImpl<TResult> task = new TaskImpl<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.setResult(callable.call());
                    } catch (Exception e) {
                        task.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    public static void checkNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** The result of a finished task; its failure as an ExecutionException, a cancel as CancellationException. */
    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    public static <TResult> Task<TResult> fromResult(TResult result) {
        TaskImpl<TResult> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }

    public static Task<List<Task<?>>> whenAny(Collection<? extends Task<?>> tasks) {
        final TaskImpl<List<Task<?>>> any = new TaskImpl<>();
        final List<Task<?>> list = new ArrayList<Task<?>>(tasks);
        if (list.isEmpty()) {
            any.setResult(list);
            return any;
        }
        for (Task<?> task : list) {
            addListener(task, new Runnable() {
                @Override
                public void run() {
                    any.setResult(list);
                }
            });
        }
        return any;
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        final TaskImpl<Void> all = new TaskImpl<>();
        final List<Task<?>> list = new ArrayList<Task<?>>(tasks);
        final AtomicInteger left = new AtomicInteger(list.size());
        if (list.isEmpty()) {
            all.setResult(null);
            return all;
        }
        for (final Task<?> task : list) {
            addListener(task, new Runnable() {
                @Override
                public void run() {
                    if (left.decrementAndGet() > 0) {
                        return;
                    }
                    for (Task<?> t : list) {
                        if (t.isCanceled()) {
                            all.cancel();
                            return;
                        }
                        if (!t.isSuccessful()) {
                            all.setException(t.getException());
                            return;
                        }
                    }
                    all.setResult(null);
                }
            });
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    public static <TResult> Task<List<TResult>> whenAllResults(final Collection<? extends Task<?>> tasks) {
        final TaskImpl<List<TResult>> results = new TaskImpl<>();
        final List<Task<?>> list = new ArrayList<Task<?>>(tasks);
        whenAll(list).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> all) {
                if (all.isCanceled()) {
                    results.cancel();
                } else if (!all.isSuccessful()) {
                    results.setException(all.getException());
                } else {
                    List<TResult> values = new ArrayList<>();
                    for (Task<?> t : list) {
                        values.add((TResult) t.getResult());
                    }
                    results.setResult(values);
                }
            }
        });
        return results;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addListener(Task<?> task, final Runnable onDone) {
        ((Task) task).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task finished) {
                onDone.run();
            }
        });
    }

    /** Releases its latch once the task completes or is canceled. */
    @SuppressWarnings("rawtypes")
    public static final class AwaitListener implements OnCompleteListener, CanceledListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onComplete(Task task) {
            latch.countDown();
        }

        @Override
        public void onCanceled() {
            latch.countDown();
        }
    }
}
