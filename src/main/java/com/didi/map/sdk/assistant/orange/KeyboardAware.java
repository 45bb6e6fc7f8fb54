/*
 * One query, implemented elsewhere, that reports whether the soft keyboard is currently shown.
 */
package com.didi.map.sdk.assistant.orange;

/**
 * Something that knows whether the soft keyboard is showing.
 */
public interface KeyboardAware {
    boolean isKeyboardVisible();
}
