// Stand-in for the sign-in SDK's background styles of a login step.
package com.didi.unifylogin.base.view;

public enum FragmentBgStyle {
}
