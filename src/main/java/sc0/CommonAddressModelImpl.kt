/*
 * Adapts HomeCompanyManager's storage and callbacks to the RpcService callbacks that the address
 * pages expect. getCommonAddress answers at once from getCachedCommonAddress. Sync and delete go
 * through the manager, and their answers are mapped to the RPC result types. A successful delete
 * answers with the addresses left in storage.
 */
package sc0

import address.poi.HomeCompanyManager
import address.poi.HomeCompanyStorage
import android.content.Context
import app.draritix.ParamConverter
import com.didichuxing.foundation.rpc.RpcService
import com.sdk.address.util.CommonPoiConverter
import com.sdk.poibase.AddressParam
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.HttpResultBase
import com.sdk.poibase.model.common.RpcCommon
import com.sdk.poibase.model.common.RpcCommonPoi
import java.io.IOException
import signtype.Callback2

/**
 * The common addresses kept by [HomeCompanyManager]: stored per user on the phone, sent to the POI
 * service on a change or a sync.
 */
class CommonAddressModelImpl(context: Context, private val isGlobal: Boolean) : CommonAddressModel {

    /**
     * Keeps the application context, so a page's context isn't held for the instance's life.
     */
    private val context: Context = context.applicationContext
    private val manager = HomeCompanyManager.getInstance(context)

    override fun syncCommonAddress(param: PoiSelectParam<*, *>, switchOn: Boolean, callback: RpcService.Callback<HttpResultBase>) {
        manager.batchUpdateHcInfo(param, switchOn, object : address.poi.HcInfoCallback {
            // The manager's info is dropped; success is reported as a bare result with errno 0.
            override fun onSuccess(info: address.poi.HomeCompanyInfo?) = callback.onSuccess(HttpResultBase().apply { errno = 0 })

            override fun onFailure(e: IOException?) = callback.onFailure(e)
        })
    }

    override fun getCommonAddress(param: AddressParam<*, *>, callback: RpcService.Callback<RpcCommon>) {
        val common = getCachedCommonAddress(param.getUserInfoCallback?.getUid())
        // A null or empty uid is reported as a failure, not as an empty address list.
        if (common == null) callback.onFailure(IOException("no user")) else callback.onSuccess(common)
    }

    override fun deleteCommonAddress(param: AddressParam<*, *>, poi: RpcCommonPoi?, callback: RpcService.Callback<RpcCommon>) {
        // Converted to the select param the manager takes and stamped with this model's global
        // flag.
        val request = ParamConverter.toPoiSelectParam(param)
        request.isGlobalRequest = isGlobal
        val removed = manager.removeAddress(request, object : Callback2<HttpResultBase> {
            override fun onSuccess(result: HttpResultBase?) {
                if (result == null || result.errno != 0) {
                    callback.onFailure(IOException(result?.errmsg ?: "empty answer"))
                } else {
                    // Success answers with the stored addresses read again after the delete; this
                    // is null when the request has no uid.
                    callback.onSuccess(getCachedCommonAddress(request.getUid()))
                }
            }

            override fun onFailure(e: IOException?) = callback.onFailure(e)
        })
        // When removeAddress returns false, the callback is also told of a failure here.
        if (!removed) {
            callback.onFailure(IOException("nothing to delete"))
        }
    }

    override fun getCachedCommonAddress(uid: String?): RpcCommon? {
        if (uid.isNullOrEmpty()) return null
        val hc = manager.queryHomeAndCompany(uid)
        return RpcCommon().apply {
            // homeCompanySwitch is 1 when the user's addresses are loaded in storage on the phone,
            // else 0.
            homeCompanySwitch = if (HomeCompanyStorage.isLoaded(context, uid)) 1 else 0
            commonAddresses = ArrayList<RpcCommonPoi>().apply {
                // Home is typed 3 and company 4; a side that converts to null is left out, so the
                // list holds 0, 1 or 2 entries.
                CommonPoiConverter.convert(hc.home)?.let { it.type = 3; add(it) }
                CommonPoiConverter.convert(hc.company)?.let { it.type = 4; add(it) }
            }
        }
    }
}
