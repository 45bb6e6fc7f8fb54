/*
 * Registers a SessionInfo that reads the token from the DrivingParams user info on each call.
 */
package t7;

import com.didi.nav.driving.sdk.params.DrivingParams;
import app.nav.api.SessionInfo;

import annotations.Registration;

@Registration(SessionInfo.class)
public class SessionTokenProvider implements SessionInfo {

    @Override
    public String getToken() {
        return DrivingParams.getInstance().getUserInfo().getToken();
    }
}
