/*
 * Describes one route search error as a numeric code, a type, a message and a detail string. The
 * ERROR_* constants are code values: 1 to 4, then 99998 and 99999 for timeout and unknown. The
 * DOMAIN_* strings name error domains.
 */
package nav.model;

public class ErrorCodes {

    public static final int ERROR_PARAM = 1;
    public static final int ERROR_SERVER = 3;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_TIMEOUT = 99998;
    public static final int ERROR_DATA = 4;
    public static final int ERROR_UNKNOWN = 99999;
    public int errorCode;
    public int errorType;
    /**
     * Message and detail start as empty strings rather than null, so they can be concatenated
     * without a null check.
     */
    public String errorMessage = "";
    public String errorDetail = "";
    public static final String DOMAIN_CAR = "RouteSearchErrorDomainCar";
    public static final String DOMAIN_WALK = "RouteSearchErrorDomainWalk";
    public static final String DOMAIN_SCTX = "RouteSearchErrorDomainSCTX";
    public static final String DOMAIN_YZX = "RouteSearchErrorDomainYZX";

    public ErrorCodes() {
    }
}
