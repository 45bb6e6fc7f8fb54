/*
 * Checks PayStatusQueryTask turning a vendor pay status Bundle into the Bundle passed to its
 * callback. The "result" string is the Base64 of a marshalled Parcel holding a
 * QueryVendorPayStatusResult. onResult gives the callback the code 42 the task was built with,
 * plus a Bundle carrying errorCode "10000" and the parsed result. Called on its own, processBundle
 * gives "010001" for a blank result and sets no errorCode when the key is missing.
 */
package ne0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.unionpay.tsmservice.mi.mini.result.QueryVendorPayStatusResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The vendor pay status answer: its parcel is read into the result, an empty one is an error; the callback gets it with the query's code. */
@RunWith(RobolectricTestRunner.class)
public class PayStatusQueryTaskTest {

    @Test
    public void statusAnswerIsParsedAndHandedOnWithTheQueryCode() {
        // Builds the answer the way the vendor side would: the parcelable is written, the parcel
        // is marshalled to bytes, and the bytes are Base64 encoded with DEFAULT flags.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new QueryVendorPayStatusResult(), 0);
        String encoded = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
        // Recycling is safe here because encoded already holds the marshalled bytes.
        parcel.recycle();

        List<Bundle> answers = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        // The callback records the code and the Bundle separately, so each can be checked.
        PayStatusQueryTask task = new PayStatusQueryTask(42, (code, result) -> {
            codes.add(code);
            answers.add(result);
        });
        Bundle answer = new Bundle();
        answer.putString("result", encoded);
        task.onResult(answer);
        assertEquals(Integer.valueOf(42), codes.get(0));
        // The expected code is compared as text, exactly as the task sets it.
        assertEquals("10000", answers.get(0).getString("errorCode"));
        assertTrue(answers.get(0).getParcelable("result") instanceof QueryVendorPayStatusResult);

        Bundle empty = new Bundle();
        // A single space counts as a blank result, which gives a different errorCode from a
        // missing one.
        empty.putString("result", " ");
        assertEquals("010001", task.processBundle(empty).getString("errorCode"));
        // With no "result" key the returned Bundle has no errorCode.
        assertNull(task.processBundle(new Bundle()).getString("errorCode"));
    }
}
