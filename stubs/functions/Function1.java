// Stand-in for the business SDK's function type of one argument.
package functions;

public interface Function1<P, R> {
    R invoke(P p);
}
