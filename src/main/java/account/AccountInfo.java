/*
 * Exposes a passenger's id, phone number and token as read-only strings.
 */
package account;

public interface AccountInfo {
    String getPassengerId();
    String getPhone();
    String getToken();
}
