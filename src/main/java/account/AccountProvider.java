/*
 * Wraps the sign-in store's current uid in an Account, reading it again on every getAccount call,
 * so nothing is cached and a later sign-in is seen at once.
 */
package account;

import com.didi.unifylogin.store.LoginStore;

/**
 * The signed-in driver's account, read from the sign-in store.
 */
public class AccountProvider {

    private static final AccountProvider INSTANCE = new AccountProvider();

    public static AccountProvider getInstance() {
        return INSTANCE;
    }

    public Account getAccount() {
        return new Account(String.valueOf(LoginStore.getInstance().getUid()));
    }

    /** One account: the driver's user id. */
    public static class Account {
        private final String userId;

        Account(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
