/*
 * Single-callback interface that carries the resolved toggle back to the code that asked.
 */
package com.didichuxing.apollo.sdk;

/**
 * Receives a toggle asked for with request parameters, once the server answered or the wait ended.
 */
public interface IAsyncToggleCallback {
    void onToggle(IToggle toggle);
}
