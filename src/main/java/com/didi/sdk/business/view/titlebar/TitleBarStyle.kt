/*
 * Declares a source-only marker annotation for fields, functions and parameters, with two int
 * constants in its companion.
 */
package com.didi.sdk.business.view.titlebar

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Source retention below keeps this annotation out of compiled classes.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class TitleBarStyle {
    companion object {
        const val KF = 1
        const val HH = 2
    }
}
