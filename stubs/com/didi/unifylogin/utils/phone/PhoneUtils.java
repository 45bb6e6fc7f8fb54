// Stand-in for the sign-in SDK's phone helper: shows a mainland mobile number in 3-4-4 groups.
package com.didi.unifylogin.utils.phone;

public class PhoneUtils {

    /** "13800000001" -> "138 0000 0001"; other numbers are returned as they are. */
    public static String formatPhone(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
