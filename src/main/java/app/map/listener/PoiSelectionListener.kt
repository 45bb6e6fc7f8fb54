/*
 * Callback pair: one reports a selected RpcPoi, the other a dismissal.
 */
package app.map.listener

import com.sdk.poibase.model.RpcPoi

interface PoiSelectionListener {
    fun onPoiSelected(address: RpcPoi)
    fun onDismiss()
}
