/*
 * Empty final class in the config package that declares no members.
 */
package app.config4;

public final class AppConfig {
}
