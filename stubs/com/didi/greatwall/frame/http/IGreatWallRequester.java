// Stand-in for the identity-flow framework's RPC service of the security gateway (no calls of it are made here).
package com.didi.greatwall.frame.http;

import com.didichuxing.foundation.rpc.RpcService;

public interface IGreatWallRequester extends RpcService {
}
