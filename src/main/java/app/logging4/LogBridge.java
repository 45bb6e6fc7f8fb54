/*
 * Sends a tag and lines to the holder's printer, but only if one is set.
 */
package app.logging4;

public class LogBridge {

    public static void print(String tag, String... info) {
        Printer printer = LoggerHolder.getInstance().getPrinter();
        if (printer != null) {
            printer.print(tag, info);
        }
    }

}
