/*
 * Implements the online-state service on top of CarStatusManager. Requests go to the manager, and
 * a static bridge listener, registered once when the class initializes, turns each manager result
 * into a dispatch. Dispatch tells the long-lived listeners first, then the one-shot listeners
 * handed to a request, then OnlineStateListenerService. All state is static, so every instance
 * shares the listener lists, the starting-off flag and the last offline parameters.
 */
package com.didi.sdk.business.core.carstatus;

import android.os.Bundle;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateListenerService;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;
import com.didi.sdk.business.core.carstatus.common.CommonInterceptProcessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 出车/收车服务：由 OnlineStateBusinessService 经 ServiceLocator 找到，请求交给 CarStatusManager，
 * 结果分发给注册的 OnlineStateListener 与 OnlineStateListenerService。
 */
public class OnlineStateBusinessServiceProviderImpl implements OnlineStateBusinessServiceProvider {
    /**
     * Copy-on-write lists let dispatch walk a snapshot, so removing one-shot entries or
     * unregistering listeners during the loop does not disturb it.
     */
    private static final List<OnlineStateListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Holds listeners handed to a request. Each is told of the next result of either kind and then
     * dropped.
     */
    private static final List<OnlineStateListener> ONE_SHOT = new CopyOnWriteArrayList<>();
    private static final ExtraState EXTRA_STATE = new ExtraState();
    private static volatile EndOffParams endOffParams;
    private static volatile boolean startingOff;
    private static final CarStatusManager.ICarStatusListener BRIDGE = new CarStatusManager.ICarStatusListener() {
        @Override
        public void onStartOff(boolean isSuccess, SetOnlineStatusResponse response) {
            // Cleared before dispatching, so listeners see the start request as finished and can
            // request again from their callbacks.
            startingOff = false;
            dispatch(true, isSuccess, response);
        }

        @Override
        public void onEndOff(boolean isSuccess, SetOnlineStatusResponse response) {
            dispatch(false, isSuccess, response);
        }
    };

    static {
        CarStatusManager.getInstance().addListener(BRIDGE);
    }

    /**
     * The errno and errmsg extras are absent when the response is null. The online value is read
     * once, so every listener sees the same value.
     */
    static void dispatch(boolean startOff, boolean success, SetOnlineStatusResponse response) {
        Bundle extras = new Bundle();
        if (response != null) {
            extras.putInt("errno", response.errno);
            extras.putString("errmsg", response.errmsg);
        }
        boolean online = CarStatusManager.getInstance().isOnline();
        for (OnlineStateListener l : LISTENERS) {
            tell(l, startOff, success, extras, online);
        }
        for (OnlineStateListener l : ONE_SHOT) {
            // Each entry is removed before it is told, so a listener that requests again from its
            // callback is not dropped by this loop.
            ONE_SHOT.remove(l);
            tell(l, startOff, success, extras, online);
        }
        if (startOff) {
            OnlineStateListenerService.getInstance().onStartOff(success, extras);
        } else {
            OnlineStateListenerService.getInstance().onEndOff(success, extras);
        }
    }

    private static void tell(OnlineStateListener l, boolean startOff, boolean success, Bundle extras, boolean online) {
        if (startOff) {
            l.onStartOff(success, extras);
        } else {
            l.onEndOff(success, extras);
        }
        // The online-state change goes only to OnlineStateListener2 listeners, and only after a
        // successful result.
        if (success && l instanceof OnlineStateListener2) {
            ((OnlineStateListener2) l).onOnlineStateChanged(online);
        }
    }

    @Override
    public boolean hasListener(Object listener) {
        return listener != null && (LISTENERS.contains(listener) || ONE_SHOT.contains(listener));
    }

    @Override
    public boolean isDispatched(Object listener) {
        // True for any non-null listener that is not waiting in the one-shot list, including one
        // added only through addListener or never registered.
        return listener != null && !ONE_SHOT.contains(listener);
    }

    @Override
    public void addListener(OnlineStateListener listener) {
        // Duplicates are ignored, so a listener added twice is told once.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    @Override
    public void removeListener(OnlineStateListener listener) {
        LISTENERS.remove(listener);
        ONE_SHOT.remove(listener);
    }

    @Override
    public boolean isStartingOff() {
        return startingOff;
    }

    @Override
    public boolean isEndingOff() {
        return CarStatusManager.getInstance().isEndingOff();
    }

    @Override
    public boolean isOffline() {
        return !CarStatusManager.getInstance().isOnline();
    }

    @Override
    public boolean isEnded() {
        // True when offline with no offline request in progress; offline while still ending reads
        // false.
        return isOffline() && !isEndingOff();
    }

    @Override
    public boolean requestStartOff(OnlineStateListener2 listener) {
        // A start already in flight rejects the call, and the listener is not queued.
        if (startingOff) {
            return false;
        }
        if (listener != null) {
            ONE_SHOT.add(listener);
        }
        startingOff = true;
        CarStatusManager.getInstance().requestStartOff();
        return true;
    }

    @Override
    public boolean requestEndOff(EndOffParams params) {
        return requestEndOffWithListener(params, null);
    }

    @Override
    public boolean requestEndOffWithListener(EndOffParams params, OnlineStateListener2 listener) {
        CarStatusManager manager = CarStatusManager.getInstance();
        // Unlike start-off, the in-progress test comes from the manager rather than a local flag.
        if (manager.isEndingOff()) {
            return false;
        }
        // Null becomes the defaults, and the chosen params are kept for getEndOffParams before the
        // request goes out.
        EndOffParams p = params == null ? EndOffParams.createDefault() : params;
        endOffParams = p;
        if (listener != null) {
            ONE_SHOT.add(listener);
        }
        // The check flag is needCheck unless skipCheck is set. The defaults give true;
        // createEndOffParams gives false because needCheck is false; createCancelParams gives
        // false because skipCheck is true.
        manager.requestEndOff(false, p.category, p.scene, p.needCheck && !p.skipCheck, true, false, null);
        return true;
    }

    @Override
    public boolean intercept(InterceptParam interceptParam) {
        return CommonInterceptProcessor.intercept(interceptParam);
    }

    @Override
    public boolean dispatchIntercept(InterceptModel interceptModel) {
        // The model is wrapped in a param with no listener and no face-verify callback.
        return CommonInterceptProcessor.intercept(new InterceptParam.Builder().build(interceptModel));
    }

    @Override
    public ExtraState getExtraState() {
        return EXTRA_STATE;
    }

    @Override
    public EndOffParams getEndOffParams() {
        return endOffParams;
    }

    @Override
    public void fetchOnlineStatus() {
        CarStatusManager.getInstance().fetchOnlineStatus();
    }
}
