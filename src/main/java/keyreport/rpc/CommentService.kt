package keyreport.rpc

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService

/**
 * Config and submit results arrive through the callback, not as return values; both calls take
 * untyped parameter maps.
 */
interface CommentService {

    fun fetchCommentConfig(params: HashMap<String, Any>, callBack: RpcService.Callback<ExpCommentConfig>)

    fun submitComment(params: HashMap<String, Any>, callBack: RpcService.Callback<ExpCommentResult>)
}
