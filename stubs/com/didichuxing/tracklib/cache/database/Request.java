// Stand-in for the trip-safety tracking SDK's queued upload request (one row of its request cache).
package com.didichuxing.tracklib.cache.database;

public class Request {
    public long id;
    public long createTime;
    public String api;
    public String json;
    public String requestId;
    public String keyNames;
    public String fileNames;
    public int priority;
    public int retryCount;
    public int maxRetryCount;
    public int retryInterval;
}
