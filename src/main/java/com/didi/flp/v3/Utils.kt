package com.didi.flp.v3

/**
 * State of the fused-location SDK shared between its parts.
 */
object Utils {
    /** Path of the last ephemeris file downloaded for the VDR engine, "" before the first. */
    @JvmStatic
    val sLastSuccessEphemerisFilePath: String
        get() = NavEphemerisManager.ephFilePath
}
