// Stand-in for the finance SDK's request callback: a reply with data, a refused reply, or no reply.
package com.xiaojukeji.finance.hebe.net;

public interface HebeCallback<T> {
    void onSuccess(T response);

    void onFail(T response);

    void onError();
}
