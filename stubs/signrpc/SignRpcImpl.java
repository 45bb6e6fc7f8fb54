// Stand-in for the sign SDK's server client: real HTTP calls through the RPC foundation to the sign server's address (the rpc.base.url setting).
package signrpc;

import android.content.Context;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;
import java.util.Map;

public class SignRpcImpl implements SignRpc {
    static final String SIGN_HOST = "https://sign.payservice.example/sign/";

    public interface SignHttp extends RpcService {
        @Path("getSignStatus")
        void getSignStatus(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignStatus> callback);

        @Path("sign")
        void sign(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignResult> callback);

        @Path("cancelSign")
        void cancelSign(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignCancelResult> callback);
    }

    private final SignHttp http;

    public SignRpcImpl(Context context) {
        http = new RpcServiceFactory(context).newRpcService(SignHttp.class, SIGN_HOST);
    }

    private static Map<String, Object> params(int signCate, int payMethodId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign_cate", signCate);
        params.put("pay_method_id", payMethodId);
        return params;
    }

    @Override
    public void getSignStatus(int signCate, int payMethodId, int actSource, RpcService.Callback<SignStatus> callback) {
        Map<String, Object> params = params(signCate, payMethodId);
        params.put("act_source", actSource);
        http.getSignStatus(params, callback);
    }

    @Override
    public void sign(int signCate, int payMethodId, String srcType, String phone, String extra,
                     RpcService.Callback<SignResult> callback) {
        Map<String, Object> params = params(signCate, payMethodId);
        params.put("src_type", srcType);
        params.put("phone", phone);
        if (extra != null) {
            params.put("extra", extra);
        }
        http.sign(params, callback);
    }

    @Override
    public void cancelSign(int signCate, int payMethodId, RpcService.Callback<SignCancelResult> callback) {
        http.cancelSign(params(signCate, payMethodId), callback);
    }
}
