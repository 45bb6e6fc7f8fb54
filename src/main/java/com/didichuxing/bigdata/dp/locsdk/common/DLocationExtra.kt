/*
 * Marker interface with no members, kept by the @Keep annotation.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

@Keep
interface DLocationExtra
