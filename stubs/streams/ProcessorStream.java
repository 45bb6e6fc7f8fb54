// Stand-in for the reactive library's source types under the name the app's holders use: the RxJava source type it extends.
package streams;

/**
 * A processor that a holder hands out, both subscriber and publisher of T.
 */
public interface ProcessorStream<T> extends org.reactivestreams.Processor<T, T> {
}
