/*
 * Passes home and company address changes to registered listeners, always delivering the callbacks
 * on the main thread. Each notify method returns at once when no listener is registered. Called
 * from another thread, it re-posts itself to a main-looper Handler; on the main thread, it walks
 * the listener list in registration order. The methods that take arguments re-post through the
 * dispatch methods, which just call the notify method again, so the thread check then passes.
 */
package address.poi;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.Iterator;

public class HomeCompanyNotifier {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Not synchronized; callbacks iterate it on the main thread, so adding and removing from the
     * main thread keeps reads and writes on one thread.
     */
    public final ArrayList<HomeCompanyListener> listeners = new ArrayList<>();

    public void addListener(HomeCompanyListener homeCompanyListener) {
        // Skips a listener already present by equals, so registering it twice still gives one
        // callback per event.
        if (!this.listeners.contains(homeCompanyListener)) {
            this.listeners.add(homeCompanyListener);
        }
    }

    public void removeListener(HomeCompanyListener homeCompanyListener) {
        this.listeners.remove(homeCompanyListener);
    }

    public void notifyHomeAndCompanyDeleted() {
        // The emptiness check runs on the calling thread and again when the re-posted call runs on
        // the main thread.
        if (!this.listeners.isEmpty()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                // After a post the callbacks run later, once this call has returned, so a caller
                // off the main thread cannot rely on listeners having been updated on return.
                this.handler.post(this::notifyHomeAndCompanyDeleted);
                return;
            }
            Iterator<HomeCompanyListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                // Deleting both addresses maps to clearViews rather than to the two single-removal
                // callbacks.
                it.next().clearViews();
            }
        }
    }

    public void notifyHomeDeleted() {
        if (!this.listeners.isEmpty()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                this.handler.post(this::notifyHomeDeleted);
                return;
            }
            Iterator<HomeCompanyListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onHomeRemoved();
            }
        }
    }

    public void notifyCompanyDeleted() {
        if (!this.listeners.isEmpty()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                this.handler.post(this::notifyCompanyDeleted);
                return;
            }
            Iterator<HomeCompanyListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onCompanyRemoved();
            }
        }
    }

    // Target of the main-thread re-post in notifyHomeUpdated.
    public final void dispatchHomeUpdated(RpcPoi rpcPoi) {
        notifyHomeUpdated(rpcPoi);
    }

    public void notifyHomeUpdated(@Nullable RpcPoi rpcPoi) {
        if (!this.listeners.isEmpty()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                // The lambda captures rpcPoi, so listeners receive the same reference passed here,
                // which may be null.
                this.handler.post(() -> this.dispatchHomeUpdated(rpcPoi));
                return;
            }
            Iterator<HomeCompanyListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onHomePoiChanged(rpcPoi);
            }
        }
    }

    // Target of the main-thread re-post in notifyCompanyUpdated.
    public final void dispatchCompanyUpdated(RpcPoi rpcPoi) {
        notifyCompanyUpdated(rpcPoi);
    }

    public void notifyCompanyUpdated(@Nullable RpcPoi rpcPoi) {
        if (!this.listeners.isEmpty()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                this.handler.post(() -> this.dispatchCompanyUpdated(rpcPoi));
                return;
            }
            Iterator<HomeCompanyListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onCompanyPoiChanged(rpcPoi);
            }
        }
    }

    // Target of the main-thread re-post in notifyHomeAndCompanyChanged.
    public final void dispatchHomeAndCompanyChanged(RpcPoi home, RpcPoi company) {
        notifyHomeAndCompanyChanged(home, company);
    }

    public void notifyHomeAndCompanyChanged(@Nullable RpcPoi home, @Nullable RpcPoi company) {
        if (!this.listeners.isEmpty()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                this.handler.post(() -> this.dispatchHomeAndCompanyChanged(home, company));
                return;
            }
            Iterator<HomeCompanyListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                // Either argument may be null.
                it.next().onPoisChanged(home, company);
            }
        }
    }
}
