// Stand-in for the sign-in SDK's base of its function APIs (listener registration).
package com.didi.unifylogin.externalfunction;

public interface IExternalFunction {
}
