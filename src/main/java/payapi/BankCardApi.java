/*
 * Declares one RPC call: the body map is posted to the bank-card info path and the parsed
 * BankCardInfo comes back through the callback.
 */
package payapi;

import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;

import java.util.Map;

/**
 * The wallet server's bank-card info for the signed-in driver's token.
 */
public interface BankCardApi extends RpcService {
    @Path("/bankcard/info")
    void getBankCardInfo(@BodyParameter("") Map<String, Object> body, Callback<BankCardInfo> callback);
}
