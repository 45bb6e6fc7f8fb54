/*
 * Registers an IUserInfoProvider. Each getter reads the DrivingParams singleton's user info at
 * call time and caches nothing, so the values follow whatever that info currently holds. getUid
 * returns the user info's getUserId.
 */
package t7;

import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didichuxing.bigdata.dp.locsdk.spi.IUserInfoProvider;

import annotations.Registration;

@Registration(IUserInfoProvider.class)
public class UserInfoProviderImpl implements IUserInfoProvider {

    @Override
    public String getPhone() {
        return DrivingParams.getInstance().getUserInfo().getPhone();
    }

    @Override
    public String getToken() {
        return DrivingParams.getInstance().getUserInfo().getToken();
    }

    @Override
    public String getUid() {
        return DrivingParams.getInstance().getUserInfo().getUserId();
    }

    @Override
    public String getCityId() {
        return DrivingParams.getInstance().getUserInfo().getCityId();
    }
}
