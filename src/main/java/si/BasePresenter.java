/*
 * Base for presenters that keep a context, a view and the bound fragment, and fan bindFragment and
 * onActivityResult out to child listeners registered through addListener. bindFragment first
 * stores the fragment, then runs this presenter's own onResponse, then forwards to each child in
 * registration order. The list of children is created lazily on the first addListener call.
 * Helpers start activities through the bound fragment and filter out rapid repeat clicks.
 */
package si;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

import java.util.ArrayList;

public abstract class BasePresenter<V extends PresenterFactory> implements ListenModeListener<V> {

    public Context context;
    public ArrayList<ListenModeListener> listeners;
    public Fragment fragment;
    public long lastClickTime;
    public V view;

    public BasePresenter(Context context,V view) {
        this.context = context;
        this.view = view;
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        // Without a bound fragment attached to an activity that is still running, the request is
        // dropped silently.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.startActivityForResult(intent,requestCode);
        }
    }

    /**
     * Any call within 1000 ms of the previous call counts as fast, and the time is updated even
     * then. For calls at 5000 ms and 5600 ms, the second returns true. The first call normally
     * returns false, because lastClickTime starts at zero.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean fast = timeD < 1000;
        lastClickTime = time;
        return fast;
    }

    @Override
    public void addListener(ListenModeListener listener) {
        // Created on first use; until then bindFragment and onActivityResult forward to nobody.
        if (listeners == null) {
            listeners = new ArrayList<>();

        }

        listeners.add(listener);
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void bindFragment(Fragment fragment,ListenModeResponse response) {
        this.fragment = fragment;

        // The presenter handles the response before any child sees it.
        onResponse(response);

        if (listeners != null) {
            for(ListenModeListener listener : listeners) {
                listener.bindFragment(fragment,response);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listeners != null) {
            for(ListenModeListener listener : listeners) {
                listener.onActivityResult(requestCode,resultCode,data);
            }
        }
    }
}
