/*
 * Singleton that hands each received push to every registered listener whose type matches, on the
 * thread that listener asks for. Matching happens on the calling thread. Main-thread listeners run
 * at once when the caller is already on the main thread, and otherwise through a posted task.
 * Background and async listeners are handed to their handlers.
 */
package com.didi.sdk.dpush;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.dpush.thread.AsyncHandler;
import com.didi.sdk.dpush.thread.BackgroundHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送数据分发：按消息类型（及子类型）把收到的推送交给注册的监听，在监听要求的线程上回调。
 */
public final class PushRecvDataManager {
    private static final PushRecvDataManager INSTANCE = new PushRecvDataManager();

    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch is iterating; the loop
     * sees the list as it was when the dispatch began.
     */
    private final List<AbsPushRcvDataListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BackgroundHandler backgroundHandler = new BackgroundHandler();
    private final AsyncHandler asyncHandler = new AsyncHandler();

    private PushRecvDataManager() {
    }

    public static PushRecvDataManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void addListener(AbsPushRcvDataListener listener) {
        // Null listeners and ones already registered (compared by equals) are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AbsPushRcvDataListener listener) {
        listeners.remove(listener);
    }

    /**
     * 分发一条推送：监听的消息类型相同，且子类型为 0（全部）或与消息的子类型相同时收到。
     *
     * @return 收到这条推送的监听个数
     */
    public int dispatch(int msgType, int msgTypeCode, byte[] header, byte[] body) {
        int count = 0;
        for (final AbsPushRcvDataListener listener : listeners) {
            if (listener.getMsgTypeId() != msgType) {
                continue;
            }
            // Example: a listener for type 5 and code 0 receives (5, 3); one for (5, 2) does not.
            if (listener.getMsgTypeCode() != 0 && listener.getMsgTypeCode() != msgTypeCode) {
                continue;
            }
            // Counts matches, not finished deliveries: posted and queued listeners may not have
            // run yet.
            count++;
            switch (listener.getThreadMode()) {
                case BACKGROUND:
                    backgroundHandler.enqueue(listener, header, body);
                    break;
                case ASYNC:
                    asyncHandler.enqueue(listener, header, body);
                    break;
                case MAIN:
                default:
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        listener.onDataReceived(body);
                    } else {
                        mainHandler.post(() -> listener.onDataReceived(body));
                    }
                    break;
            }
        }
        return count;
    }
}
