// Stand-in: TODO
package com.didi.unifylogin.entrance;

public class OneLoginActivity {
}
