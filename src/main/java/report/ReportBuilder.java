/*
 * A static factory that only forwards to Report's constructor; the level is left unset.
 */
package report;

import java.util.Map;

/**
 * Makes a custom-exception report.
 */
public final class ReportBuilder {

    private ReportBuilder() {
    }

    public static Report create(String key, String message, Throwable throwable, Map<String, String> extra) {
        return new Report(key, message, throwable, extra);
    }
}
