/*
 * Shows UniversalPayErrorDialog as a DialogFragment on a Robolectric FragmentActivity, and
 * UniversalPayBillDoubtDialog as a plain dialog. The tests read the dialogs' package-visible view
 * fields directly. For the error dialog, bindErrorMessage is tried both before show and after the
 * fragment is already attached. The main looper is drained after show and after clicks, because
 * DialogFragment.show and dismissal run as fragment transactions on that looper.
 */
package com.kf.universal.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillDoubtDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The pay page's error dialog and bill-doubt dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogsTest {

    @Test
    public void errorDialogShowsTheErrorWithItsButtonOrAClosingConfirm() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        ErrorMessage error = new ErrorMessage();
        error.message = "payment failed";
        error.confirmBtn = new ErrorMessage.ErrorButton();
        error.confirmBtn.text = "retry";
        error.confirmBtn.listener = v -> clicked.add("retry");
        UniversalPayErrorDialog dialog = new UniversalPayErrorDialog();
        dialog.bindErrorMessage(error);
        dialog.show(activity.getSupportFragmentManager(), "error");
        // The show transaction only runs when the looper is drained; before that the view fields
        // read below are not set up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("payment failed", dialog.mDetailView.getText().toString());
        // The message has no title, so the title view is expected to be GONE.
        assertEquals(View.GONE, dialog.mTitleView.getVisibility());
        assertEquals("retry", dialog.mConfirmButton.getText().toString());
        // One click runs the given listener exactly once and also dismisses the dialog. The
        // dismissal needs another drain before isAdded turns false.
        dialog.mConfirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked.size());
        assertFalse(dialog.isAdded());

        // no button given: a confirm that only closes the dialog
        UniversalPayErrorDialog plain = new UniversalPayErrorDialog();
        // commitNow attaches the fragment synchronously, so the binding that follows happens on an
        // already-added dialog. The check reads the stored mButtonText rather than a view.
        activity.getSupportFragmentManager().beginTransaction().add(plain, "plain").commitNow();
        plain.bindErrorMessage(new ErrorMessage());
        assertEquals(activity.getString(R.string.universal_confirm), plain.mButtonText);
    }

    @Test
    public void anErrorWithoutButtonsBoundBeforeShowGetsTheClosingConfirm() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UniversalPayErrorDialog dialog = new UniversalPayErrorDialog();
        // An empty ErrorMessage bound before show must still produce a confirm button labelled
        // with the universal_confirm string.
        dialog.bindErrorMessage(new ErrorMessage());
        dialog.show(activity.getSupportFragmentManager(), "error");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.universal_confirm), dialog.mConfirmButton.getText().toString());
    }

    @Test
    public void billDoubtDialogHidesAnEmptyTitleAndClosesOnConfirm() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Dialog.show runs synchronously on the main thread, so no looper draining is needed. An
        // empty title hides the title view, and the confirm view closes the dialog.
        UniversalPayBillDoubtDialog dialog = new UniversalPayBillDoubtDialog(activity);
        dialog.setTexts("", "the fare includes the toll");
        dialog.show();
        assertEquals(View.GONE, dialog.titleView.getVisibility());
        assertEquals("the fare includes the toll", dialog.contentView.getText().toString());
        dialog.findViewById(R.id.universal_pay_bill_doubt_confirm).performClick();
        assertFalse(dialog.isShowing());
    }
}
