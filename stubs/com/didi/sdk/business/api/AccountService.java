// Stand-in for the business SDK's account service: the signed-in driver's id, phone and ticket from the login stand-in.
package com.didi.sdk.business.api;

public class AccountService {
    private static final AccountService INSTANCE = new AccountService();

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return LoginManager.getInstance().getUid();
    }

    public String getPhone() {
        return LoginManager.getInstance().getPhone();
    }

    public String getTicket() {
        return LoginManager.getInstance().getTicket();
    }
}
