/*
 * Namespace for the generic one-step processor interface that ScanConfig stores as
 * post-processors.
 */
package bankcard.scan;

/**
 * Steps that turn a scan's recognised text into its result.
 */
public final class Processors {

    private Processors() {
    }

    /** Gives the processed value, or empty when the input is not taken. */
    public interface Processor<I, O> {
        O process(I input);
    }
}
