/*
 * View contract for the serial-order component: it receives its SerialOrderPresenter, gets create,
 * start, stop and destroy calls, and shows or updates a BroadOrder.
 */
package com.peltelin.driver.order_serving.serving.component.serial.view

import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.view.base.DetectCallback
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter

interface ISerialOrderView : DetectCallback {

    fun setPresenter(presenter: SerialOrderPresenter)

    fun onCreate()

    fun onDestroy()

    fun onStart()

    fun onStop()

    fun showBroadOrder(broadOrder: BroadOrder)

    fun updateBroadOrder(broadOrder: BroadOrder)

}
