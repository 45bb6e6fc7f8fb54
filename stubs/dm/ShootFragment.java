// Stand-in for the IM SDK's contact-button helper: with no IM service the chat entry of a passenger card is hidden, the call button stays.
package dm;

import android.view.View;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;

public class ShootFragment {

    public static void showContactButton(View imLayout, ImUnReadMsgCountView unreadView, View card,
                                         IMServiceProvider.ContactBtnControlInfo info, Runnable done) {
        if (imLayout != null) {
            imLayout.setVisibility(View.GONE);
        }
        if (unreadView != null) {
            unreadView.setVisibility(View.GONE);
        }
        if (done != null) {
            done.run();
        }
    }
}
