// Stand-in for the tasks library's implementation half (its API, app.tasks, is in the app): a task finished once, with its listeners.
package taskimpl;

import java.util.ArrayList;
import java.util.List;

import app.tasks.CanceledListener;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

/**
 * A task finished once by whoever holds it: the first of setResult, setException or cancel wins;
 * the listeners waiting run then, on the finishing thread.
 */
public class TaskImpl<TResult> extends Task<TResult> {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public TResult result;
    public Exception exception;
    public final List<OnCompleteListener<TResult>> completeListeners = new ArrayList<>();
    public final List<CanceledListener> canceledListeners = new ArrayList<>();

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public boolean setResult(TResult value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        notifyListeners();
        return true;
    }

    public boolean setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
        }
        notifyListeners();
        return true;
    }

    public boolean cancel() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        notifyListeners();
        return true;
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                completeListeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    @Override
    public Task<TResult> addOnCanceledListener(CanceledListener listener) {
        synchronized (lock) {
            if (!complete) {
                canceledListeners.add(listener);
                return this;
            }
        }
        if (isCanceled()) {
            listener.onCanceled();
        }
        return this;
    }

    public void notifyListeners() {
        List<OnCompleteListener<TResult>> done;
        List<CanceledListener> cancels;
        synchronized (lock) {
            done = new ArrayList<>(completeListeners);
            cancels = canceled ? new ArrayList<>(canceledListeners) : new ArrayList<CanceledListener>();
            completeListeners.clear();
            canceledListeners.clear();
        }
        for (OnCompleteListener<TResult> listener : done) {
            listener.onComplete(this);
        }
        for (CanceledListener listener : cancels) {
            listener.onCanceled();
        }
    }
}
