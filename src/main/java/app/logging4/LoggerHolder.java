/*
 * Process-wide slot for the Printer that LogBridge prints through. The nested Holder class is
 * initialized on first access, which creates the single instance then.
 */
package app.logging4;

public class LoggerHolder {
    public Printer printer;

    public static class Holder {

        public static final LoggerHolder INSTANCE = new LoggerHolder();

        public static LoggerHolder getInstance() {
            return INSTANCE;
        }
    }

    public static final LoggerHolder getInstance() {
        return Holder.getInstance();
    }


    public Printer getPrinter() {
        return printer;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

}
