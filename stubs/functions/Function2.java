// Stand-in for the business SDK's function type of two arguments.
package functions;

public interface Function2<P1, P2, R> {
    R invoke(P1 p1, P2 p2);
}
