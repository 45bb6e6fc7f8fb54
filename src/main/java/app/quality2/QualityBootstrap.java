/*
 * Pairs three callback interfaces with one static slot each, for printing logs, running
 * initialization and resolving the current page name; each slot is null until assigned.
 */
package app.quality2;

public class QualityBootstrap {
    public interface LogPrinter { void printLog(int level, String tag, Throwable tr); }
    public interface Initializer { void init(); }
    public interface CurPageProvider { String getCurActivityPage(String pageName); }
    public static CurPageProvider curPageProvider;
    public static Initializer initializer;
    public static LogPrinter logPrinter;
}
