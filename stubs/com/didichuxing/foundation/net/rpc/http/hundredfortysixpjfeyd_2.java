// Stand-in for the network foundation's HTTP request under its short name, with its builder's short method names.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.HttpMethod;

import java.util.List;

public class hundredfortysixpjfeyd_2 extends HttpRpcRequest {

    protected hundredfortysixpjfeyd_2(Builder builder) {
        super(builder);
    }

    public static class hundredfortysixebeuzzxc_2 extends HttpRpcRequest.Builder {

        /** setUrl */
        public hundredfortysixebeuzzxc_2 hundredfortysixshtdnzvw(String url) {
            setUrl(url);
            return this;
        }

        /** setMethod */
        public hundredfortysixebeuzzxc_2 hundredfortysixdbtpudm(HttpMethod method, HttpBody body) {
            setMethod(method, body);
            return this;
        }

        /** addHeader */
        public hundredfortysixebeuzzxc_2 zenmetec(String name, String value) {
            addHeader(name, value);
            return this;
        }

        /** setHeaders */
        public hundredfortysixebeuzzxc_2 hundredfortysixcbqpdmuw(List<HttpHeader> headers) {
            setHeaders(headers);
            return this;
        }

        /** get(url) */
        public hundredfortysixebeuzzxc_2 hundredfortysixysaetg(String url) {
            get(url);
            return this;
        }

        /** get(url) */
        public hundredfortysixebeuzzxc_2 hundredfortysixgcpxzktgj(String url) {
            get(url);
            return this;
        }

        /** post(url, body) */
        public hundredfortysixebeuzzxc_2 hundredfortysixrpamunbmq(String url, HttpBody body) {
            post(url, body);
            return this;
        }

        /** post(body) to the URL already set */
        public hundredfortysixebeuzzxc_2 hundredfortysixivpnrzlze(HttpBody body) {
            setMethod(HttpMethod.POST, body);
            return this;
        }

        /** setTag */
        public hundredfortysixebeuzzxc_2 hundredfortysixrvseh(Object tag) {
            setTag(tag);
            return this;
        }

        @Override
        public hundredfortysixpjfeyd_2 build() {
            return new hundredfortysixpjfeyd_2(this);
        }
    }
}
