/*
 * Holds one lazily created instance, built under double-checked locking, whose constructor loads a
 * PushListener implementation through ServiceLocator for getService to return.
 */
package app.push.core;

import java.util.Iterator;

import qz.ServiceLocator;

/** 通过ServiceLocator加载PushListener的实现 */
public class PushService {

    public static PushService instance;
    public PushListener service;

    public PushService() {
        load();
    }

    public static PushService getInstance() {
        if (instance == null) {
            synchronized (PushListener.class) {
                if (instance == null) {
                    instance = new PushService();
                }
            }
        }
        return instance;
    }

    public PushListener getService() {
        return service;
    }

    // 保留最后一个加载到的实现
    public final void load() {
        Iterator<PushListener> it = ServiceLocator.getAll(PushListener.class).iterator();
        while (it.hasNext()) {
            // Each iteration overwrites the field, so the last implementation wins; when none is
            // found, service stays null.
            service = it.next();
        }
    }
}
