/*
 * Wraps another ViewManager and records every view it adds or updates, together with that view's
 * params. The record lets the same views be shown, hidden or iterated as a group. Each add or
 * remove goes to the wrapped manager first and only then updates the record.
 */
package q30;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrackedViewManager implements ViewManager, Iterable<Map.Entry<View, ViewGroup.LayoutParams>> {
    public final ViewManager delegate;
    /**
     * A synchronized LinkedHashMap, so iteration follows the order in which views were first
     * added. Updating an existing view replaces its params but keeps its place in that order.
     */
    public final Map<View, ViewGroup.LayoutParams> views;

    public TrackedViewManager(ViewManager delegate) {
        this.views = Collections.synchronizedMap(new LinkedHashMap());
        this.delegate = delegate;
    }

    public void addView(View view, ViewGroup.LayoutParams params) {
        synchronized (this.views) {
            // If the wrapped manager throws here, the following put never runs, so a failed add
            // leaves no record.
            this.delegate.addView(view, params);
            this.views.put(view, params);
        }
    }

    public void showAll() {
        synchronized (this.views) {
            for (View view : this.views.keySet()) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideAll() {
        synchronized (this.views) {
            for (View view : this.views.keySet()) {
                // INVISIBLE keeps each view's layout space, unlike GONE, so showAll restores the
                // views without a relayout.
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public Iterator<Map.Entry<View, ViewGroup.LayoutParams>> iterator() {
        return this.views.entrySet().iterator();
    }

    public void removeView(View view) {
        synchronized (this.views) {
            this.delegate.removeView(view);
            this.views.remove(view);
        }
    }

    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        this.delegate.updateViewLayout(view, params);
        // put also records a view that was never added here, and from then on it is shown, hidden
        // and iterated with the rest.
        this.views.put(view, params);
    }
}
