// Stand-in for the app-quality SDK's flags.
package massupport;

public final class MasFlags {
    public static volatile boolean strictMode;

    private MasFlags() {
    }
}
