/*
 * Holds a public, reassignable static service name that setName never changes.
 */
package app.storage;

public class DomainService {
    public static String serviceName = "DomainService";

    // Does nothing.
    public static void setName(String name) {
    }
}
