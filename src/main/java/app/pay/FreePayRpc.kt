package app.pay

import com.didichuxing.foundation.gson.hundredfortysixshtdnzvw_2
import com.didichuxing.foundation.io.hundredfortysixulwlcj_2
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Deserialization
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter
import com.didichuxing.foundation.rpc.annotation.Serialization
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * Endpoint for the free-pay info query; results arrive as a String.
 */
interface FreePayRpc : RpcService {

    @Serialization(hundredfortysixshtdnzvw_2::class)
    @Deserialization(hundredfortysixulwlcj_2::class)
    @Path("/freepay/info")
    fun fetchFreePayInfo(
        @QueryParameter("") params: Map<String, Any?>?,
        @TargetThread(ThreadType.MAIN)
        callback: RpcService.Callback<String>
    )
}
