/*
 * Supplies the signed-in user's identity to the address pages; getPhone is a default alias, so
 * implementers write only getPhoneNum.
 */
package app.poi;

/**
 * Supplies the signed-in user's id, token and phone number to the address pages.
 */
public interface UserInfoCallback {

    String getUid();

    String getToken();

    String getPhoneNum();

    /** The user's name as shown to others. */
    String getName();

    /** The phone number, as {@link #getPhoneNum()}. */
    default String getPhone() {
        return getPhoneNum();
    }
}
