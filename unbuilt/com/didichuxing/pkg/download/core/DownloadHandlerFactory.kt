/*
 * Creates a fresh DownloadHandler on each invoke, serving as a no-argument factory function.
 */
package com.didichuxing.pkg.download.core

object DownloadHandlerFactory : Function0<DownloadHandler> {
    override fun invoke() = DownloadHandler()
}
