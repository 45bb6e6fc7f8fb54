/*
 * Receives a single success or failure outcome from face verification.
 */
package com.didi.sdk.business.core.carstatus.api.interfaces

interface IDiFaceVerifyResultCallback {

    fun onResult(success: Boolean)

}
