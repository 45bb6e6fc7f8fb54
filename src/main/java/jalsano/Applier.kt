/*
 * Contract that takes a non-null node and returns one of the same type.
 */
package jalsano

interface Applier<T: Any> {
    fun apply(node: T): T
}
