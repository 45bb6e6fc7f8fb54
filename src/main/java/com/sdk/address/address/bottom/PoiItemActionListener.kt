/*
 * Events a poi row raises: report-wrong, delete and tap. Delete passes an OnPoiDeleteListener that
 * may be null, and tap carries the position and subIndex.
 */
package com.sdk.address.address.bottom

import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.recsug.RpcRecSug

interface PoiItemActionListener {
    fun onReportWrongClick(address: RpcPoi)
    fun onDeleteClick(address: RpcPoi, callback: OnPoiDeleteListener?)
    fun onPoiClick(
        isRec: Boolean,
        address: RpcPoi,
        trackParameterForChild: RpcRecSug.RecSugSource?,
        position: Int,
        subIndex: Int
    )
}
