/*
 * Contract that maps an input to a value of the same type.
 */
package jalsano

interface Mapper<T> {
    fun map(input: T): T
}
