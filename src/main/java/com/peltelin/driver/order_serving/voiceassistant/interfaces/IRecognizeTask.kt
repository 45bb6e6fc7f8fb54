/*
 * Task lifecycle contract; init returns a task, so creation and setup chain in one expression.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

interface IRecognizeTask {
    fun init(): IRecognizeTask
    fun release()
    fun needCallback(needCallback: Boolean)
}
