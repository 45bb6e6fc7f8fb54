/*
 * Holds the application context and declares ReportRpc, an RPC interface that sends a
 * ReportFailedParam as a Gson-serialized JSON body along with a query map. It delivers a
 * ReportFailedResult or an error to its callback.
 */
package app.face;

import android.content.Context;

import com.didi.security.diface.fpp.ReportFailedParam;
import com.didi.security.diface.fpp.ReportFailedResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.util.Map;

import app.http2.ContentType;

public class FaceReporter {

    public static final String REPORT_LIVING_FAIL = "dd_face_report_living_fail";

    public Context appContext;

    public FaceReporter(Context ctx) {
        // Keeping the application context rather than the passed one avoids holding a
        // shorter-lived context such as an Activity.
        appContext = ctx.getApplicationContext();
    }

    public void reportFailure(ReportFailedParam param, AbsHttpCallback<ReportFailedResult> callback) {
    }


    /**
     * The interceptor annotation applies BizAccessInterceptor to calls made through this
     * interface.
     */
    @Interception(BizAccessInterceptor.class)
    public interface ReportRpc extends RpcService {
        /**
         * The response is parsed into ReportFailedResult, and the body is sent as
         * application/json.
         */
        @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
        @Serialization(com.didichuxing.foundation.gson.GsonSerializer.class)
        @ContentType(contentType = "application/json")
        void report(@QueryParameter("") Map<String, Object> queryParams,
                    @BodyParameter("") ReportFailedParam req,
                    Callback<ReportFailedResult> callback);
    }

}
