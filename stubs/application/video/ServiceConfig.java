// Stand-in for the face SDK's video service settings: the path root of its upload services on the identity-check address.
package application.video;

public class ServiceConfig {
    public static String serviceRoot = "sec/risk-gateway/common";
}
