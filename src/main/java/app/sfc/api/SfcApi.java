/*
 * Service contract that SfcApiProxy resolves through ServiceLocator and forwards to;
 * SfcActionNames holds one action name string.
 */
package app.sfc.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import annotations.ServiceApi;

import passenger.PassengerState;

@ServiceApi
public interface SfcApi {

    interface SfcActionNames {
        String PICK_PASSENGER_AGAIN_CONFIRM = "action_pick_passenger_again_confirm";
    }

    Fragment getFragment();

    PassengerState getPassengerState();

    void showPage(Context context, String s);

    void clear();

    void navigate(Context context, String action, String appealNo);
}
