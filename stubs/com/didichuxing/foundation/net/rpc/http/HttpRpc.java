// Stand-in for the network foundation's HTTP call: runs a request now or on a worker thread.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.Rpc;

import java.io.IOException;

/**
 * Runs the request through its client, either at once or on HttpRpcClient.EXECUTOR, and reports an
 * IOException or runtime error as a failure.
 */
public class HttpRpc implements Rpc<HttpRpcRequest, HttpRpcResponse> {
    protected final HttpRpcClient client;
    protected final HttpRpcRequest request;

    public HttpRpc(HttpRpcClient client, HttpRpcRequest request) {
        this.client = client;
        this.request = request;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    @Override
    public HttpRpcResponse execute() throws IOException {
        return client.execute(request);
    }

    /** Runs the call on a worker thread and reports there. */
    @Override
    public void enqueue(final Rpc.Callback<HttpRpcRequest, HttpRpcResponse> callback) {
        HttpRpcClient.EXECUTOR.execute(() -> {
            HttpRpcResponse response;
            try {
                response = execute();
            } catch (IOException e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
                return;
            } catch (RuntimeException e) {
                if (callback != null) {
                    callback.onFailure(request, new IOException(e));
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(response);
            }
        });
    }

    public interface Callback extends Rpc.Callback<HttpRpcRequest, HttpRpcResponse> {
    }
}
