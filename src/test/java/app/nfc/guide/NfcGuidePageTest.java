/*
 * Opens NfcGuidePage with a GuideConfig card, binds an NfcGuideView to it, and checks the texts
 * shown and what a read error does. open builds the whole chain: the activity, the config, the
 * page with its callback, and the view attached before bindView. The business info and
 * CallCounter.count are static, so tearDown destroys the page and resets both to keep later tests
 * unaffected.
 */
package app.nfc.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BusinessInfo;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.JalnoVel;
import app.config.GuideConfig;
import re.ErrorCode;

/** The NFC read page: shows its card and hint, and a failed read offers the backup card. */
@RunWith(RobolectricTestRunner.class)
public class NfcGuidePageTest {
    private NfcGuidePage page;

    @After
    public void tearDown() {
        if (page != null) {
            page.onDestroy();
        }
        JalnoVel.setBizInfo(null);
        CallCounter.count = 0;
    }

    /**
     * Every ErrorCode the page hands to handleAction is appended to actions, so a test can count
     * and inspect them.
     */
    private NfcGuideView open(List<ErrorCode> actions) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuideConfig config = new GuideConfig();
        config.card = new GuideResponseResult.Card();
        config.card.viewColor = new GuideResponseResult.ViewColor();
        config.card.cardImgDesc = "ID card";
        config.card.hintWriting = "Hold the card to the back of the phone";
        config.card.backupCard = Collections.singletonList("photo");
        page = new NfcGuidePage(activity, config, null);
        page.setCallback(new GuideCallback() {
            @Override
            public void handleAction(ErrorCode errorCode) {
                actions.add(errorCode);
            }

            @Override
            public void onText(String str) {
            }
        });
        NfcGuideView view = new NfcGuideView();
        view.attach(activity, page);
        // The view is attached to the activity and to the page before bindView hands it to the
        // page.
        page.bindView(view);
        return view;
    }

    @Test
    public void pageShowsTheCardAndHowToReadIt() {
        NfcGuideView view = open(new ArrayList<>());
        assertEquals("ID card", ((TextView) view.findView(R.id.nfc_guide_desc)).getText().toString());
        assertEquals("Hold the card to the back of the phone",
                ((TextView) view.findView(R.id.nfc_guide_hint)).getText().toString());
    }

    @Test
    public void failedReadStopsReadingAndOffersTheBackupCard() {
        // Business info is set here and cleared again in tearDown.
        JalnoVel.init(RuntimeEnvironment.getApplication());
        JalnoVel.setBizInfo(new BusinessInfo());
        List<ErrorCode> actions = new ArrayList<>();
        open(actions);
        // readState 1 puts the page into a read, so the error has a read to stop; isReading is
        // false afterwards.
        page.readState = 1;

        // The error goes straight into the page's eidCallback, the path a reader result takes.
        page.eidCallback.onError(-93002, "read failed");

        assertFalse(page.isReading());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View backup = dialog.findViewById(R.id.secondary_btn);
        assertEquals(View.VISIBLE, backup.getVisibility());
        // The failure dialog's secondary button offers the backup card; tapping it must report
        // NFC_READ_FAILED to handleAction exactly once.
        backup.performClick();
        assertEquals(1, actions.size());
        assertEquals(ErrorCode.NFC_READ_FAILED.code, actions.get(0).code);
    }
}
