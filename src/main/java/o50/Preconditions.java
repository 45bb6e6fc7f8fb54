package o50;

public class Preconditions {

    /**
     * Returns the argument so it can be checked and assigned in one expression.
     */
    public static <T> T requireNonNull(final T obj, String errorMessage) {
        if (obj == null) {
            throw new RuntimeException(errorMessage);
        }
        return obj;
    }

    /** Throws an IllegalStateException with the message when the state does not hold. */
    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

}
