package rpc;

import signtype.Callback2;

/**
 * The result of a POI service call: the parsed answer, or the failure.
 */
public interface RpcCallback<T> extends Callback2<T> {
}
