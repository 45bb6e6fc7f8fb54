/*
 * Marker interface with no members, so implementing it only adds a shared type.
 */
package androidx.navigation

interface FloatingWindow
