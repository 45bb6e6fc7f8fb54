/*
 * Contract for a guide-page view that supplies its layout resource, applies a ViewColor set and
 * reacts to configuration changes.
 */
package te;

import android.content.res.Configuration;

import androidx.annotation.LayoutRes;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public interface GuideView {

    @LayoutRes
    int getLayout();

    void applyViewColor(GuideResponseResult.ViewColor viewColors);

    void onConfigurationChanged(Configuration newConfig);
}
