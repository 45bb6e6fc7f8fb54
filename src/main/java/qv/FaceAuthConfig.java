/*
 * Declares a public class in package qv with no declared members.
 */
package qv;

public class FaceAuthConfig {
}
