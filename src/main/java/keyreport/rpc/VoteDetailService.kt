/*
 * Declares one remote call to the vote detail path. It sends a parameter map as the body and hands
 * the vote detail to a callback marked for the main thread.
 */
package keyreport.rpc

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.BodyParameter
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface VoteDetailService : RpcService {

    @Path("/report/vote/detail")
    fun fetchVoteDetail(@BodyParameter("") params: HashMap<String, Any>, @TargetThread(ThreadType.MAIN) callBack: RpcService.Callback<EventVoteDetail>)

}
