/*
 * Tells whether a class with the receiver's fully qualified name can be loaded.
 */
package com.didichuxing.bigdata.dp.locsdk.common.ext

/**
 * 校验类名对应的类是否存在
 *
 */
fun String.isClassExists(): Boolean {
    return try {
        Class.forName(this)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
