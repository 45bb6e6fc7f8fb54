/*
 * Namespace for a processor whose single method is named filter.
 */
package bankcard.scan;

/**
 * Steps applied to a recognised value after the checks.
 */
public final class PostProcess {

    private PostProcess() {
    }

    /** Maps a value to the one to use, or null while there is none yet. */
    public interface Filter<I, O> extends Processors.Processor<I, O> {
        O filter(I input);

        @Override
        default O process(I input) {
            // Delegates to filter, so such a filter can go wherever a Processor is expected, e.g.
            // ScanConfig's post-processors.
            return filter(input);
        }
    }
}
