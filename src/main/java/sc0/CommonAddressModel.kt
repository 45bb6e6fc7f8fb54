package sc0

import com.didichuxing.foundation.rpc.RpcService
import com.sdk.poibase.AddressParam
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.HttpResultBase
import com.sdk.poibase.model.common.RpcCommon
import com.sdk.poibase.model.common.RpcCommonPoi

/** The signed-in user's home and company addresses and their sync switch. */
interface CommonAddressModel {

    /** Sends home and company to the server with the sync switch. */
    fun syncCommonAddress(param: PoiSelectParam<*, *>, switchOn: Boolean, callback: RpcService.Callback<HttpResultBase>)

    /** The addresses (home type 3, company type 4) and whether they are kept on the server. */
    fun getCommonAddress(param: AddressParam<*, *>, callback: RpcService.Callback<RpcCommon>)

    /** Deletes the param's address type; the callback gets the addresses left. */
    fun deleteCommonAddress(param: AddressParam<*, *>, poi: RpcCommonPoi?, callback: RpcService.Callback<RpcCommon>)

    /** The addresses stored for the user, or null without one. */
    fun getCachedCommonAddress(uid: String?): RpcCommon?
}
