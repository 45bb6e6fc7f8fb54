/*
 * Declares a single-method interface for printing one line of text.
 */
package app.logging;

public interface LogPrinter {

    void println(String message);

}
