/*
 * The one method takes varargs, so a single answer may carry any number of values, or none.
 */
package bridge;

/**
 * Receives the answer of a page's bridge call, to be handed back to the page's callback function.
 */
public interface JsCallback {

    void onCallBack(Object... args);
}
