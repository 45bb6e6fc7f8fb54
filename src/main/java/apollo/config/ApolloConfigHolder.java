/*
 * Declares an empty final class with no fields or methods.
 */
package apollo.config;

public final class ApolloConfigHolder {
}
