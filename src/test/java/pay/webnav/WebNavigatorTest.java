/*
 * Checks the order in which WebNavigator.open handles a WebRequest. With no factory and no
 * callback it starts PayFusionWebActivity with a WebModel carrying the URL under WEB_MODEL. With a
 * CallbackHolder callback it hands the request over and starts nothing. With a factory set it
 * starts the factory's intent, and the callback is not called. Factory and callback are static, so
 * tearDown clears both.
 */
package pay.webnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.provider.CallbackHolder;
import app.web.WebRequest;

/** Opening a pay web page: the host's intent factory first, then the host's web callback, else the payment SDK's web page. */
@RunWith(RobolectricTestRunner.class)
public class WebNavigatorTest {

    @After
    public void tearDown() {
        WebNavigator.setFactory(null);
        CallbackHolder.setCallback(null);
    }

    @Test
    public void pageOpensThroughFactoryThenCallbackThenBuiltInPage() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        WebRequest request = new WebRequest();
        request.title = "Agreement";
        request.url = "https://pay.example/agreement";

        WebNavigator.open(app, request);
        Intent builtIn = shadowOf(app).getNextStartedActivity();
        assertEquals(PayFusionWebActivity.class.getName(), builtIn.getComponent().getClassName());
        // The URL reaches the built-in page inside the serialized WebModel extra.
        assertEquals("https://pay.example/agreement", ((WebModel) builtIn.getSerializableExtra("WEB_MODEL")).url);

        List<WebRequest> handled = new ArrayList<>();
        CallbackHolder.setCallback(handled::add);
        WebNavigator.open(app, request);
        assertEquals(1, handled.size());
        // assertNull proves the callback path started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The factory gets a model holding the request's fields; copying the title into the intent
        // lets the test tell the factory's intent apart.
        WebNavigator.setFactory(model -> new Intent("host.web").putExtra("title", model.title));
        WebNavigator.open(app, request);
        assertEquals("Agreement", shadowOf(app).getNextStartedActivity().getStringExtra("title"));
        // The count stays 1 because the factory takes precedence over the callback that is still
        // set.
        assertEquals(1, handled.size());
    }
}
