/*
 * Single-method hook that returns a map of string pairs added to the request parameters.
 */
package com.didichuxing.apollo.sdk.dataprovider;

import java.util.Map;

/**
 * Adds the app's own parameters to each config request.
 */
public interface IDataProvider {
    Map<String, String> getParams();
}
