/*
 * Base type for PostProcess filters that map a String to a String; it declares nothing itself.
 */
package bankcard.scan;

public abstract class AbstractStringFilter implements PostProcess.Filter<String, String> {
}
