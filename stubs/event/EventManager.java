// Stand-in for the speech SDK's event manager: commands in, events out to listeners; also the pay SDK's shared event store.
package event;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * An engine that takes named commands and reports events to its listeners. Engines write each
 * pair under one of its names: registerListener or addListener, unregisterListener or
 * removeListener, onCommand or onEvent. {@link #getInstance()} is the app-wide event store:
 * {@link #putEvent} keeps the latest value of a named event and tells the listeners.
 */
public interface EventManager {

    /** Parameters sent when a command or event has none. */
    JSONObject EMPTY_PARAMS = new JSONObject();
    JSONObject DEFAULT_PARAMS = new JSONObject();

    default void registerListener(EventListener2 listener) {
        addListener(listener);
    }

    default void unregisterListener(EventListener2 listener) {
        removeListener(listener);
    }

    default void addListener(EventListener2 listener) {
        registerListener(listener);
    }

    default void removeListener(EventListener2 listener) {
        unregisterListener(listener);
    }

    default void onCommand(String name, String params, byte[] data, int offset, int length) {
        onEvent(name, params, data, offset, length);
    }

    default void onEvent(String name, String params, byte[] data, int offset, int length) {
        onCommand(name, params, data, offset, length);
    }

    /**
     * Records the latest value of a named event and tells the listeners, with the value as params.
     */
    default void putEvent(String name, Object value) {
        onEvent(name, String.valueOf(value), null, 0, 0);
    }

    static EventManager getInstance() {
        return Store.INSTANCE;
    }

    /**
     * The app-wide event store behind {@link #getInstance()}.
     */
    final class Store implements EventManager {
        static final Store INSTANCE = new Store();

        private final Set<EventListener2> listeners = new CopyOnWriteArraySet<>();
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        @Override
        public void addListener(EventListener2 listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeListener(EventListener2 listener) {
            listeners.remove(listener);
        }

        @Override
        public void putEvent(String name, Object value) {
            if (value == null) {
                values.remove(name);
            } else {
                values.put(name, value);
            }
            onEvent(name, String.valueOf(value), null, 0, 0);
        }

        /** The latest value put for the event, or null. */
        public Object getValue(String name) {
            return values.get(name);
        }

        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            for (EventListener2 listener : listeners) {
                listener.onEvent(name, params, data, offset, length);
            }
        }
    }
}
