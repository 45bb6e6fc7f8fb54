// Stand-in for the network foundation's HTTP call under its short name: runs a request now or on a worker thread.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.Rpc;

import java.io.IOException;

public class hundredfortysixfubhhzs_2 extends HttpRpc implements Rpc<hundredfortysixpjfeyd_2, hundredfortysixwexhoon_2> {

    public hundredfortysixfubhhzs_2(HttpRpcClient client, hundredfortysixpjfeyd_2 request) {
        super(client, request);
    }

    @Override
    public hundredfortysixwexhoon_2 execute() throws IOException {
        return hundredfortysixwexhoon_2.of(super.execute());
    }

    @Override
    public void hundredfortysixvfqscxo(final Rpc.Callback<hundredfortysixpjfeyd_2, hundredfortysixwexhoon_2> callback) {
        enqueue(new HttpRpc.Callback() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                callback.onSuccess(hundredfortysixwexhoon_2.of(response));
            }

            @Override
            public void onFailure(HttpRpcRequest req, IOException e) {
                callback.onFailure((hundredfortysixpjfeyd_2) request, e);
            }
        });
    }

    /** enqueue */
    public void hundredfortysixrvseh(hundredfortysixvfqscxo_2 callback) {
        hundredfortysixvfqscxo(callback);
    }

    public interface hundredfortysixvfqscxo_2 extends Rpc.Callback<hundredfortysixpjfeyd_2, hundredfortysixwexhoon_2> {
    }
}
