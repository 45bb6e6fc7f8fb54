/*
 * Single-method observer that is handed each changed value of type T, and can be written as a
 * lambda.
 */
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}
