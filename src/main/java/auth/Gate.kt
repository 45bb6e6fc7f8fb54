/*
 * Declares one yes-or-no check, isAllowed, for implementing classes to answer.
 */
package auth

interface Gate {
    fun isAllowed(): Boolean
}
