// Stand-in for the sign-in SDK's reply naming the next action of a login step.
package com.didi.unifylogin.base.net.pojo.response;

public class ActionResponse {

    public static class Action {
    }
}
