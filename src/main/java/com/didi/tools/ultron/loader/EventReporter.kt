/*
 * Declares the callback that receives a named event with key-value details.
 */
package com.didi.tools.ultron.loader

interface EventReporter {
    fun report(key: String, info: Map<String, Any>)
}
