// Stand-in for the face-check SDK's HTTP callback: a result or an error code with a message.
package com.didichuxing.diface.utils.http;

public abstract class AbsHttpCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailed(int code, String msg);
}
