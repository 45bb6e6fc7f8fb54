// Stand-in for the trip-safety tracking SDK's request base: each request names the API it calls.
package com.didichuxing.tracklib.component.http.model.request;

public abstract class BaseRequest {
    public abstract String getApi();
}
