package app.navi.core;

/**
 * A part of the in-app navigation that serves a host of type {@code T}.
 */
public interface NaviComponent<T> {
}
