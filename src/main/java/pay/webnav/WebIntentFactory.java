/*
 * Lets callers supply the Intent used to open a WebModel page.
 */
package pay.webnav;

import android.content.Intent;

import com.didi.payment.base.view.webview.WebModel;

public interface WebIntentFactory {
    Intent createIntent(WebModel model);
}
