/*
 * Adapts the sign service's status query to the sign server's status call, so an implementer of
 * SignApi writes only getSignStatus; the three ints pass through in order, channel id becoming
 * sign category.
 */
package app.payment.sign;

import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * The sign server's calls as the sign adapter makes them; the sign service's status query is the
 * adapter's status call.
 */
public interface SignApi extends SignService {

    void getSignStatus(int signCate, int payMethodId, int actSource, RpcService.Callback<SignStatus> callback);

    @Override
    default void querySignStatus(int channelId, int bizLine, int costFrom, RpcService.Callback<SignStatus> callBack) {
        getSignStatus(channelId, bizLine, costFrom, callBack);
    }
}
