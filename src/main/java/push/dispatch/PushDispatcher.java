/*
 * Routes push messages in two ways: dispatch sends one message through an interceptor chain, and
 * dispatchPush hands content straight to listeners registered by push type name. A single shared
 * instance holds the listener map and the externally added interceptors; registration, removal and
 * dispatchPush synchronize on it. Each dispatch builds a fresh list in fixed order, reporting
 * first, duplicate filtering second, external interceptors next and the shoot step last.
 */
package push.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pushcore.Logger;

public class PushDispatcher {

    /**
     * Extra interceptors added by callers; dispatch copies them into each new chain, between
     * duplicate filtering and the final step.
     */
    public List<Interceptor2> interceptors = new ArrayList<>();

    /**
     * Listeners grouped by push type name; each set is a HashSet, so registering an equal listener
     * twice keeps one entry.
     */
    public final ConcurrentHashMap<String, Set<PushListener>> listeners = new ConcurrentHashMap<>();

    public static class InstanceHolder {
        public static final PushDispatcher INSTANCE = new PushDispatcher();

        public static PushDispatcher get() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static PushDispatcher getInstance() {
        return InstanceHolder.get();
    }


    public synchronized void registerPush(PushListener listener) {
        if (listener == null || listener.pushType() == null) {
            return;
        }
        DPushType pushType = listener.pushType();
        Logger.info("PushDispatcherManger#registerPush pushType= " + pushType + ", listener=" + listener);
        String pushTypeValue = pushType.getName();
        Set<PushListener> listenerSet = listeners.get(pushTypeValue);
        if (listenerSet == null) {
            listenerSet = new HashSet<>();
            listeners.put(pushTypeValue, listenerSet);
        }

        listenerSet.add(listener);
    }

    public void dispatch(Context context, String body, String type, ExternalMessage.Action action) {
        PushMessage msg = new PushMessage(body, type, action);
        List<Interceptor2> list = new ArrayList<>();

        // 上报优先级最高
        list.add(new ReportInterceptor());

        // 排重拦截, 以messageID为唯一标识
        list.add(new DistinctInterceptor());

        // 外部拦截器
        list.addAll(interceptors);

        // 最低优先级, 默认最后执行
        list.add(new ShootFragment());
        Interceptor2.Chain chain = new InterceptorChain(context, msg, list, 0);
        chain.proceed(msg);
    }


    public synchronized boolean unregisterPush(PushListener listener) {
        if (listener == null || listener.pushType() == null) {
            return false;
        }
        DPushType pushType = listener.pushType();
        String pushTypeValue = pushType.getName();
        Logger.info("PushDispatcherManger#unregisterPush listener = " + listener + ", pushType=" + pushTypeValue);
        Set<PushListener> listenerSet = listeners.get(pushTypeValue);
        // False when no listener of this type was ever registered or the type name is empty.
        if (listenerSet == null || TextUtils.isEmpty(pushTypeValue)) {
            return false;
        }
        return listenerSet.remove(listener);
    }


    public synchronized void dispatchPush(String pushType, String content, ExternalMessage.Action action) {
        dispatchToKey(pushType, pushType, content, action);
        // Listeners registered for the external type receive every dispatched push along with its
        // real type; if pushType is the external name itself, they are called twice.
        dispatchToKey(DPushType.EXTERNAL_PUSH.getName(), pushType, content, action); // 外部监听者
    }

    /**
     * 下发事件
     *
     * @param mapKey           监听者key
     * @param actualMessageKey 实际消息key
     * @param content          消息内容
     * @param action           消息类型
     */
    public void dispatchToKey(String mapKey, String actualMessageKey, String content, ExternalMessage.Action action) {
        Set<PushListener> listenerSet = listeners.get(mapKey);
        Logger.info("PushDispatcherManger#dispatcherPush key=" + mapKey + ", pushType=" + actualMessageKey + ", content=" + content);
        if (listenerSet == null || listenerSet.isEmpty()) {
            return;
        }
        // Iterates over a copy, so listeners added or removed from inside onPush do not disturb
        // this loop.
        Iterator iterator = new HashSet<>(listenerSet).iterator();
        PushListener listener;
        while (iterator.hasNext()) {
            listener = (PushListener) iterator.next();
            listener.onPush(content, action, actualMessageKey);
        }

    }

    public synchronized void removeInterceptor(Interceptor2 interceptor) {
        this.interceptors.remove(interceptor);
    }

    public synchronized void addInterceptor(Interceptor2 interceptor) {
        // Duplicates are checked with equals, so the same interceptor is added only once.
        if (interceptors.contains(interceptor)) {
            return;
        }

        interceptors.add(interceptor);
    }

}
