/*
 * Declares a single method for types that can render themselves as a JSONObject.
 */
package com.didichuxing.apollo.sdk.jsbridge;

import org.json.JSONObject;

public interface IJson {
    JSONObject toJson();
}
