/*
 * Callback contract for load outcomes: onResource gets the resource and onException the failure,
 * each with the requested model and whether it is the first resource.
 */
package syrorio

import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException

/************************************************************************************
 * The interface for observing the status of loads
 ***********************************************************************************/
interface RequestListener<R> {

    fun onResource(resource: R?, model: Any?, isFirstResource: Boolean): Boolean

    fun onException(e: GlideWrapperException?, model: Any?, isFirstResource: Boolean): Boolean

}
