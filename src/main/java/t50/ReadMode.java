/*
 * Integer constants naming reader modes: none is 0, read 1, scan 2.
 */
package t50;

public class ReadMode {

    public static final int MODE_NONE = 0;
    public static final int MODE_READ = 1;
    public static final int MODE_SCAN = 2;

}
