// Stand-in for the reactive library's source types under the name the app's holders use: a source whose value type its holder does not know.
package streams;

/**
 * A source whose value type is not known to its holder.
 */
public interface UntypedSource {
}
