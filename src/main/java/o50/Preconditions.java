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

}
