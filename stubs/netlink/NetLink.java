// Stand-in for the network link SDK: keeps the interceptor and the committed options.
package netlink;

public class NetLink {

    private static volatile Object interceptor;
    private static volatile Options committed;

    public static void setInterceptor(Object value) {
        interceptor = value;
    }

    public static Options options() {
        return new Options();
    }

    public static class Options {
        public boolean logEnabled;
        public boolean reportEnabled;
        public boolean cacheEnabled;
        public boolean retryEnabled;
        public String address;
        public int mode;

        public void setLogEnabled(boolean value) {
            logEnabled = value;
        }

        public void setReportEnabled(boolean value) {
            reportEnabled = value;
        }

        public void setCacheEnabled(boolean value) {
            cacheEnabled = value;
        }

        public void setRetryEnabled(boolean value) {
            retryEnabled = value;
        }

        public void setAddress(String value) {
            address = value;
        }

        public void setMode(int value) {
            mode = value;
        }

        public void commit() {
            committed = this;
        }
    }
}
