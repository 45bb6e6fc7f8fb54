/*
 * Holds one shared integer constant, a default value of zero.
 */
package constants;

public class Constants {
    public static final int DEFAULT_VALUE = 0;
}
