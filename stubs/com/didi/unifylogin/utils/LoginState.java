// Stand-in for the sign-in SDK's login-flow states: the extra that names the step the login screen opens on.
package com.didi.unifylogin.utils;

public class LoginState {
    public static final String LOGIN_PAGE_STATE = "login_page_state";
}
