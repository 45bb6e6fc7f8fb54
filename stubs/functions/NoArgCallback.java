// Stand-in for the business SDK's callback type: a function of no arguments.
package functions;

public interface NoArgCallback<R> {
    R invoke();
}
