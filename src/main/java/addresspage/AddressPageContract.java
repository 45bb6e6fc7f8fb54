/*
 * Groups the page-side interface that address containers talk to: they reach the host's activity
 * and fragment manager, drive its loading indicator and cancelability, and report whether their
 * data loaded.
 */
package addresspage;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sdk.address.commute.container.AddressContainerBase;

/**
 * The address page and the containers it hosts.
 */
public interface AddressPageContract {

    /** The page that hosts a container: its activity, dialogs, loading state and page events. */
    interface HostActivity {
        FragmentActivity getActivity();

        FragmentManager getSupportFragmentManager();

        void onPageDestroy();

        void onPageShow();

        /** A container's data has (or has not) been loaded. */
        void onContainerSyncResult(AddressContainerBase container, boolean success);

        void setCancelable(boolean cancelable);

        void showLoading(boolean cancelable);

        void hideLoading();
    }
}
