/*
 * Listener interface whose only method, onComplete, takes no arguments and returns nothing.
 */
package com.didi.map.sdk.assistant.business;

public interface AssistantCallback {
	void onComplete();
}
