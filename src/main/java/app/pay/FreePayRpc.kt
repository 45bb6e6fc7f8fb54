/*
 * Declares the RPC endpoint /freepay/info, which takes a params map as query parameters and hands
 * the reply as a raw string to a callback on the main thread.
 */
package app.pay

import com.didichuxing.foundation.gson.GsonSerializer
import com.didichuxing.foundation.io.StringDeserializer
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Deserialization
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter
import com.didichuxing.foundation.rpc.annotation.Serialization
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface FreePayRpc : RpcService {

    /**
     * Gson serializes the outgoing params, while the reply stays an unparsed String for the
     * callback to decode.
     */
    @Serialization(GsonSerializer::class)
    @Deserialization(StringDeserializer::class)
    @Path("/freepay/info")
    fun fetchFreePayInfo(
        @QueryParameter("") params: Map<String, Any?>?,
        @TargetThread(ThreadType.MAIN)
        callback: RpcService.Callback<String>
    )
}
