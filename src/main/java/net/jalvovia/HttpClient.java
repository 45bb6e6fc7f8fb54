/*
 * Abstracts an HTTP client that is set up with a Context and an HttpConfig. It sends GET, form
 * POST and JSON POST requests with header maps and reports each one through an HttpCallback. fetch
 * saves a URL to a file path and reports through a ResultCallback.
 */
package net.jalvovia;

import android.content.Context;

import java.util.Map;

public interface HttpClient {

    void init(Context context, HttpConfig config);

    void get(String url, Map<String, String> headers,Map<String,Object> params, HttpCallback callback);

    void post(String url, Map<String, String> header,Map<String,Object> body, HttpCallback callback);

    void postWithHeaders(String url, Map<String, String> header,Map<String,Object> headerParams,Map<String,Object> body, HttpCallback callback);

    void postJson(String url, Map<String, String> header, Map<String, Object> body, HttpCallback callback);

    void fetch(String url,String filePath,ResultCallback callback);

}
