// Stand-in for the sign-in SDK's choice pop-up: the type of one offered verification option.
package com.didi.unifylogin.utils;

public class LoginChoicePopUtil {

    public static class ChoiceItem {
    }
}
