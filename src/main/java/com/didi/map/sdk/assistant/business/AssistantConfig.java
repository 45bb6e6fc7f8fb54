/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.didi.map.sdk.assistant.business;

public class AssistantConfig {
}
