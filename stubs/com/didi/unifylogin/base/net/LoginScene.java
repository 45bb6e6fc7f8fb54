// Stand-in for the sign-in SDK's login scenes (which flow a login screen runs).
package com.didi.unifylogin.base.net;

public enum LoginScene {
}
