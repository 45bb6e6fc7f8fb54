/*
 * Adapts RecommendBackupServerLayout for Kotlin callers, with a read-only property for the switch
 * state and a click setter that takes a plain function.
 */
package com.sdk.address.address.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The sync switch of the common addresses page: the backup server row, whose tap goes to the
 * listener with the switch's current state (the switch does not change by itself).
 */
class CommonAddressBackupServerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecommendBackupServerLayout(context, attrs) {

    val isSwitchChecked: Boolean
        get() = isBackupServerSwitchOn()

    /**
     * The clicked view is dropped: the function is called with no arguments and replaces any
     * earlier row listener.
     */
    fun setOnSwitchClickListener(listener: () -> Unit) = setBackupServiceClickListener { listener() }
}
