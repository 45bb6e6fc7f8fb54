/*
 * Empty final class with no members; CysaNixProxy's constructor accepts one and ignores it.
 */
package cysanix;

public final class AssistantContext {
}
