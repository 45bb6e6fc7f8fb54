/*
 * Contract for presenters and their child listeners: receive a ListenModeResponse, accept
 * children, bind to a fragment and receive activity results.
 */
package si;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

public interface ListenModeListener<V extends PresenterFactory> {

    int REQUEST_CODE = 1001;

    void onResponse(ListenModeResponse response);

    void addListener(ListenModeListener listener);

    void bindFragment(Fragment fragment,ListenModeResponse response);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
