/*
 * Keeps the three recovery-report values in a persistent store named ServingRecoverStorage; each
 * property reads or writes its own key on every access, with no in-memory copy.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.StorageFactory

/**
 * 服务中进发司机杀进程后，司机端上报策略 数据存储类
 * 缓存三个字段
 */
object RecoverReportStorage {
    private val servingRecoverPrefs =
        StorageFactory.getInstance().getStorage("ServingRecoverStorage")

    var travelId: String?
        get() = servingRecoverPrefs.getString("travel_id", "")
        set(travelId) {
            servingRecoverPrefs.putString("travel_id", travelId)
        }

    var oids: String
        get() = servingRecoverPrefs.getString("oids", "")
        set(oids) {
            servingRecoverPrefs.putString("oids", oids)
        }

    /**
     * Defaults to 0 when never written; the manager stores seconds here.
     */
    var lastKillTimestamp: Long
        get() = servingRecoverPrefs.getLong("lastkill_timestamp", 0)
        set(lastKillTimestamp) {
            servingRecoverPrefs.putLong("lastkill_timestamp", lastKillTimestamp)
        }

}
