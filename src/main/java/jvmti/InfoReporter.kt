/*
 * Callback contract for receiving a keyed event together with its attribute map.
 */
package jvmti

interface InfoReporter {
    fun onEvent(key: String, info: Map<String, Any>)
}
