/*
 * Gives each part of the address page no-op hooks for inflation, back press, show, hide, destroy
 * and activity results, so a subclass overrides only what it needs. The closing check and the
 * loading calls are forwarded to the host activity.
 */
package com.sdk.address.commute.container

import addresspage.AddressPageContract
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.poibase.AddressParam

/**
 * One part of the address page: inflated into the page's content, told of the page's events, and
 * showing its loading state through the host.
 */
abstract class AddressContainerBase(protected val hostActivity: AddressPageContract.HostActivity) {

    /** Whether the page is closing; late answers are then dropped. */
    val isFinished: Boolean
        get() = hostActivity.getActivity().isFinishing

    open fun onInflate(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {}

    /** Whether the container took the back press. */
    open fun onBackPressed(): Boolean = false

    open fun onPageShow() {}

    open fun onPageHide() {}

    open fun onPageDestroy() {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * Both calls go straight to the host, so a container has no loading state of its own.
     */
    fun showLoading(cancelable: Boolean) = hostActivity.showLoading(cancelable)

    fun hideLoading() = hostActivity.hideLoading()
}
