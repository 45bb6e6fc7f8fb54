// Stand-in for the network foundation's HTTP client under its short name, with its builder's short method names.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class hundredfortysixxjszjwu_2 extends HttpRpcClient implements RpcClient<hundredfortysixpjfeyd_2, hundredfortysixwexhoon_2> {

    public hundredfortysixxjszjwu_2() {
    }

    protected hundredfortysixxjszjwu_2(Builder builder) {
        super(builder);
    }

    @Override
    public hundredfortysixvfqscxo_2 newBuilder() {
        hundredfortysixvfqscxo_2 b = new hundredfortysixvfqscxo_2();
        b.copyFrom(this);
        return b;
    }

    /** newRpc */
    @Override
    public hundredfortysixfubhhzs_2 hundredfortysixvjnmnduhn(hundredfortysixpjfeyd_2 request) {
        return new hundredfortysixfubhhzs_2(this, request);
    }

    @Override
    protected HttpRpcResponse createResponse(HttpRpcRequest request, int status, String reason,
                                             List<HttpHeader> headers, HttpEntity entity) {
        return new hundredfortysixwexhoon_2(request, status, reason, headers, entity);
    }

    public static class hundredfortysixvfqscxo_2 extends HttpRpcClient.Builder {

        /** setSSLSocketFactory */
        public hundredfortysixvfqscxo_2 hundredfortysixouqdbtlm(SSLSocketFactory factory) {
            setSSLSocketFactory(factory);
            return this;
        }

        /** addInterceptor */
        public hundredfortysixvfqscxo_2 hundredfortysixgjrgdkpl(RpcInterceptor<HttpRpcRequest, HttpRpcResponse> interceptor) {
            addInterceptor(interceptor);
            return this;
        }

        /** addInterceptor */
        public hundredfortysixvfqscxo_2 hundredfortysixulwlcj(RpcInterceptor<HttpRpcRequest, HttpRpcResponse> interceptor) {
            addInterceptor(interceptor);
            return this;
        }

        /** setConnectTimeout */
        public hundredfortysixvfqscxo_2 hundredfortysixrvseh(long millis) {
            setConnectTimeout(millis);
            return this;
        }

        /** setReadTimeout */
        public hundredfortysixvfqscxo_2 hundredfortysixcbqpdmuw(long millis) {
            setReadTimeout(millis);
            return this;
        }

        /** setWriteTimeout */
        public hundredfortysixvfqscxo_2 hundredfortysixvetqbii(long millis) {
            setWriteTimeout(millis);
            return this;
        }

        @Override
        public hundredfortysixxjszjwu_2 build() {
            return new hundredfortysixxjszjwu_2(this);
        }
    }
}
