// Stand-in for the RPC foundation's thread choice: the thread a callback is delivered on.
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    MAIN,
    WORKER
}
