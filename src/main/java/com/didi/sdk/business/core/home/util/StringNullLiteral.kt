/*
 * Treats null, empty, and the literal texts "null" and "[]" as empty.
 */
package com.didi.sdk.business.core.home.util

/**
 * 字符串是否为空或字面量 "null"、"[]"
 */
fun String?.isEmptyOrNullLiteral(): Boolean {
    return isNullOrEmpty() || "null" == this || "[]" == this
}
