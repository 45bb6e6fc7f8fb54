/*
 * Contract for a guide-page presenter: page name, a version helper and lifecycle callbacks.
 */
package te;

import com.didi.safety.onesdk.business.VersionUtil;

public interface GuidePresenter {

    String getPageName();

    VersionUtil getVersionUtil();

    void onResume();

    void onPause();

    void onDestroy();

    void release();
}
