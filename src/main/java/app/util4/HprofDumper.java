/*
 * Writes a heap dump to a file path and reports whether it succeeded.
 */
package app.util4;

public interface HprofDumper {

    boolean dump(String path);
}
