// Stand-in for the network foundation's HTTP response under its short name, with short names for body, header and reason.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;

import java.util.List;

public class hundredfortysixwexhoon_2 extends HttpRpcResponse {

    public hundredfortysixwexhoon_2(HttpRpcRequest request, int status, String reason, List<HttpHeader> headers, HttpEntity entity) {
        super(request, status, reason, headers, entity);
    }

    static hundredfortysixwexhoon_2 of(HttpRpcResponse r) {
        if (r == null || r instanceof hundredfortysixwexhoon_2) {
            return (hundredfortysixwexhoon_2) r;
        }
        return new hundredfortysixwexhoon_2(r.getRequest(), r.getStatus(), r.getReason(), r.getHeaders(), r.getEntity());
    }

    /** getEntity */
    public HttpEntity hundredfortysixebeuzzxc() {
        return getEntity();
    }

    /** getHeader */
    public String hundredfortysixvfqscxo(String name) {
        return getHeader(name);
    }

    /** getReason */
    public String hundredfortysixpjfeyd() {
        return getReason();
    }
}
