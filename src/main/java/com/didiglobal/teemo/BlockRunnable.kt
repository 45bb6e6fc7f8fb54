/*
 * Adapts a Kotlin lambda into a Runnable that invokes it when run.
 */
package com.didiglobal.teemo

class BlockRunnable(private val action: () -> Unit): Runnable {


    override fun run() {
        action()
    }
}
