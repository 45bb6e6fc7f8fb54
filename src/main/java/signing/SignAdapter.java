/*
 * Implements SignApi by passing each call straight to a SignRpcImpl built from the given Context.
 * Callbacks go through unchanged, so results arrive however the RPC layer delivers them.
 */
package signing;

import android.content.Context;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import app.payment.sign.SignApi;

public class SignAdapter implements SignApi {

    public signrpc.SignRpc signRpc;

    public SignAdapter(Context context) {
        signRpc = new signrpc.SignRpcImpl(context);
    }

    @Override
    public void getSignStatus(int signCate, int payMethodId, int actSource, RpcService.Callback<SignStatus> callback) {
        signRpc.getSignStatus(signCate, payMethodId, actSource, callback);
    }

    @Override
    public void sign(int signCate, int payMethodId, String src_type, String phone, RpcService.Callback<SignResult> callback) {
        // SignApi.sign has no parameter for the RPC's extra argument, so null is always sent
        // there.
        signRpc.sign(signCate, payMethodId, src_type, phone, null, callback);
    }

    @Override
    public void cancelSign(int signCate, int payMethodId, RpcService.Callback<SignCancelResult> callback) {
        signRpc.cancelSign(signCate, payMethodId, callback);
    }
}
