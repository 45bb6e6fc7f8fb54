/*
 * An empty final class with no fields or methods, which nothing can subclass.
 */
package com.sdk.address.address.widget;

public final class AddressWidgetHelper {
}
