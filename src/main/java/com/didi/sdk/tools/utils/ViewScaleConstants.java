/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.didi.sdk.tools.utils;

public final class ViewScaleConstants {
}
