// Stand-in for the sign-in SDK's step data: what one login step hands the next (the phone number entered).
package com.didi.unifylogin.base.model;

public class FragmentMessenger {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
