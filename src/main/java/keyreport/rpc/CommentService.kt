/*
 * Declares two remote calls for report comments. One fetches the comment configuration and one
 * submits a comment, and each sends a map of parameters as the body.
 */
package keyreport.rpc

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.BodyParameter
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface CommentService : RpcService {

    @Path("/report/comment/config")
    fun fetchCommentConfig(@BodyParameter("") params: HashMap<String, Any>, @TargetThread(ThreadType.MAIN) callBack: RpcService.Callback<ExpCommentConfig>)

    /**
     * Returns nothing, so the submit outcome reaches callers only through the callback, which is
     * marked for the main thread.
     */
    @Path("/report/comment/submit")
    fun submitComment(@BodyParameter("") params: HashMap<String, Any>, @TargetThread(ThreadType.MAIN) callBack: RpcService.Callback<ExpCommentResult>)
}
