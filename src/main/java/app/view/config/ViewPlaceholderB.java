/*
 * Declares an empty final class with no fields or methods.
 */
package app.view.config;

public final class ViewPlaceholderB {}
