// Stand-in for the sign SDK's server calls: sign status, sign and cancel.
package signrpc;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

public interface SignRpc {

    void getSignStatus(int signCate, int payMethodId, int actSource, RpcService.Callback<SignStatus> callback);

    void sign(int signCate, int payMethodId, String srcType, String phone, String extra, RpcService.Callback<SignResult> callback);

    void cancelSign(int signCate, int payMethodId, RpcService.Callback<SignCancelResult> callback);
}
