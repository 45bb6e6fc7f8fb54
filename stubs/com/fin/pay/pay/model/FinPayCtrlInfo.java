// Stand-in for the payment SDK's password control info as the server sends it: password set, locked, key refresh.
package com.fin.pay.pay.model;

public class FinPayCtrlInfo {
    public boolean has_pay_password;
    public String set_password_url;
    public boolean is_pay_password_locked;
    public String display_message;
    public boolean is_need_refresh_key;
}
