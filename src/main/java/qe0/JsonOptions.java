package qe0;

/**
 * Options that write themselves as JSON text.
 */
public interface JsonOptions extends JsonTarget {
}
