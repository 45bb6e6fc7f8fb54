// Stand-in: TODO
package com.didi.unifylogin.store;

public class LoginStore {
}
