package keyreport.rpc

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService

/**
 * Vote detail is delivered asynchronously through the supplied callback.
 */
interface VoteDetailService {

    fun fetchVoteDetail(params: HashMap<String, Any>, callBack: RpcService.Callback<EventVoteDetail>)

}
