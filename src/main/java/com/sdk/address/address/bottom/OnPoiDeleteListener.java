/*
 * Callback a place row uses to have its place removed from the list.
 */
package com.sdk.address.address.bottom;

import com.sdk.poibase.model.RpcPoi;

/**
 * Told that a place row's place was deleted, so the list drops the row.
 */
public interface OnPoiDeleteListener {
    void onPoiDeleted(RpcPoi poi);
}
