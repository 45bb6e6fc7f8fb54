package streams;

/**
 * A source whose value type is not known to its holder.
 */
public interface UntypedSource {
}
