/*
 * Contract exposing the current user's id, token and phone, plus whether they are logged in.
 */
package app.common2;

public interface UserInfo {
    String getUid();

    String getToken();

    String getPhone();

    boolean isLogin();
}
