/*
 * A plain holder shared by the fragments. onDestroy clears only dismissData and leaves subId as it
 * was set.
 */
package com.didi.sdk.keyreport.userexp.viewmodel

import androidx.lifecycle.ViewModel

/**
 * What the key report fragments of one activity share: the data handed back on dismiss and the
 * event's sub id.
 */
class UserCommonViewModel : ViewModel() {
    var dismissData: Any? = null
    var subId: Int = 0

    fun onDestroy() {
        dismissData = null
    }
}
