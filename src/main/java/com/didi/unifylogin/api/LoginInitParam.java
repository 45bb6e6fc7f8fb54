package com.didi.unifylogin.api;

/**
 * What the app hands the login module when it sets it up ({@link ILoginFacade#init}).
 */
public class LoginInitParam {
}
