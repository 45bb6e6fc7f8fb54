/*
 * Declares an empty, final class with no members in the security report package.
 */
package securityreport;

public final class SecurityReportUtil {
}
