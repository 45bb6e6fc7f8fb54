/*
 * Drives PasswordPage under Robolectric with a stub PageManager whose context is a real activity
 * and whose current page is the page under test. Each test sets up the page, directly or through
 * pageParams, and then calls onInit and/or onPageClose, after which pageView and view hold the
 * password view. The first test idles the main looper so posted work runs before its checks. The
 * static keyRetryAllowed flag, the agreement info and the encryption key are shared state, so they
 * are reset around every test.
 */
package page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.fin.pay.pay.model.FinPayCtrlInfo;
import com.fin.pay.pay.model.FinPaySDKAgreementParams;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fin.pay.pay.view.FinPayPasswordView;
import com.fin.pay.pay.view.FinPayPasswordViewForCashier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core.PageManager;
import d60.PayPage;
import event.EventManager;
import util.AgreementManager;
import util.EncKeyManager;

@RunWith(RobolectricTestRunner.class)
public class PasswordPageTest {
    private Activity activity;
    private PasswordPage page;

    @Before
    public void setUp() {
        // A real started activity is needed because the page manager hands it out as the context,
        // and the third test reads started intents from its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // keyRetryAllowed is static, so it is set true before each test; the first test expects it
        // to turn false after the single retry of the refused key request.
        PasswordPage.keyRetryAllowed = true;
        // handleVerifySuccess is overridden as a no-op, so a verify success does nothing during
        // these tests.
        page = new PasswordPage() {
            @Override
            public void handleVerifySuccess(FinPayVerifyBaseResponse response) {
            }
        };
        // In this stub only getContext and getCurrentPage return something useful, canHandlePage
        // always answers true, and adding, removing and showing pages do nothing.
        page.setPageManager(new PageManager() {
            @Override public PayPage getPage(int index) { return null; }
            @Override public Activity getContext() { return activity; }
            @Override public void addPage(PayPage p) { }
            @Override public void removePage(PayPage p) { }
            @Override public boolean canHandlePage(PayPage p) { return true; }
            @Override public PayPage getCurrentPage() { return page; }
            @Override public void showPage(PayPage p, int requestCode) { }
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        });
    }

    @After
    public void tearDown() {
        // These are shared instances and a static flag, so they are put back after each test to
        // keep one test's state out of the next.
        PasswordPage.keyRetryAllowed = true;
        AgreementManager.getInstance().setAgreementInfo(null);
        EncKeyManager.getInstance(activity).setEncKey(null);
    }

    @Test
    public void openingShowsPasswordViewAndRetryWhenControlInfoRefused() {
        page.onInit();
        page.onPageClose();
        // Idling the main looper runs the work the page posted, so the refused responses have been
        // handled before the view's state is read.
        shadowOf(Looper.getMainLooper()).idle();

        FinPayPasswordView view = (FinPayPasswordView) page.pageView;
        assertSame(view, page.view);
        // With no pageParams set the plain password view is chosen, not the cashier variant that
        // the second test gets with source 1.
        assertFalse(view instanceof FinPayPasswordViewForCashier);
        // Opening the page is expected to store TRUE under the screen-shot event key in the
        // EventManager store.
        assertEquals(Boolean.TRUE, ((EventManager.Store) EventManager.getInstance()).getValue("didipay_event_screen_shot"));
        // the refused control info shows its error; the refused key request was retried once only
        assertEquals(View.VISIBLE, view.errorView.getVisibility());
        assertEquals(View.GONE, view.loading.getVisibility());
        assertFalse(PasswordPage.keyRetryAllowed);

        // a full password is submitted; its refusal shows the error, whose retry clears the input
        view.input.setText("123456");
        // Setting six characters submits the password with no further call, and its refusal shows
        // the error view again.
        assertEquals(View.VISIBLE, view.errorView.getVisibility());
        ((Button) view.errorView.getChildAt(1)).performClick();
        assertEquals("", view.input.getText().toString());
        assertEquals(View.VISIBLE, view.input.getVisibility());
    }

    @Test
    public void cashierSourceWithAgreementGetsCashierViewAndAgreement() {
        FinPaySDKVerifyPwdPageParams params = new FinPaySDKVerifyPwdPageParams();
        params.source = 1;
        params.agreementParams = new FinPaySDKAgreementParams();
        params.agreementParams.agreementSelected = 1;
        // Source 1 together with agreementSelected 1 is expected to select the cashier view and
        // set the agreement switch value to the string "1".
        page.pageParams = params;

        // Here onPageClose alone, without onInit, builds the view, which is enough to check its
        // class and the agreement switch.
        page.onPageClose();

        assertTrue(page.view instanceof FinPayPasswordViewForCashier);
        assertEquals("1", AgreementManager.getInstance().getSwitchValue());
    }

    @Test
    public void controlInfoWithoutPasswordOpensPasswordSettingOnRetry() {
        page.onPageClose();
        FinPayCtrlInfo info = new FinPayCtrlInfo();
        // A control info carrying only a set-password URL; handleCtrlInfo shows the error view,
        // whose retry button then opens that URL.
        info.set_password_url = "https://pay.example/set";
        page.handleCtrlInfo(info);

        FinPayPasswordView view = (FinPayPasswordView) page.pageView;
        ((Button) view.errorView.getChildAt(1)).performClick();

        // The started intent is read from the activity's shadow, and its data string is the
        // set-password URL.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://pay.example/set", started.getDataString());
    }
}
