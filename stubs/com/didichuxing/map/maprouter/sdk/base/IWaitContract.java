// Stand-in for the map router SDK's waiting-stage contract.
package com.didichuxing.map.maprouter.sdk.base;

public interface IWaitContract extends IBaseContract {
    boolean isCustomRoute();
}
