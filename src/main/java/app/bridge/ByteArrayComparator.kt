/*
 * Declares a comparison of two fixed-size entries, each located by a byte array and index.
 */
package app.bridge

internal interface ByteArrayComparator {

    fun compare(entrySize: Int, o1Array: ByteArray, o1Index: Int, o2Array: ByteArray, o2Index: Int): Int
}
