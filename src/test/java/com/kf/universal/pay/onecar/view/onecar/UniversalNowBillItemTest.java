/*
 * Checks that UniversalNowBillItem turns one FeeDetail into a flat list of row units, one for the
 * fee and one for each sub-fee, in that order. The text helper reads each unit by row and column.
 * The test therefore relies on each unit having a first row with title and amount and a second row
 * whose first view is the note. The same item is bound twice, so setBill must replace the rows
 * each time rather than append to them.
 */
package com.kf.universal.pay.onecar.view.onecar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf.universal.pay.sdk.method.model.FeeDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A bill's fee rows: the fee, then each of its sub-fees, with title, amount and a note shown only when there is one. */
@RunWith(RobolectricTestRunner.class)
public class UniversalNowBillItemTest {

    /**
     * Returns the TextView at column index of the given row inside one unit. A row that is itself
     * a TextView is returned as it is, and index is then ignored.
     */
    private static TextView text(View unit, int row, int index) {
        View v = ((ViewGroup) unit).getChildAt(row);
        return (TextView) (v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(index) : v);
    }

    @Test
    public void feeAndSubFeesBecomeRows() {
        UniversalNowBillItem item = new UniversalNowBillItem(RuntimeEnvironment.getApplication());
        // A null bill adds no rows at all.
        item.setBill(null);
        assertEquals(0, item.getChildCount());

        // The units come out as Fare (empty note), Distance (note "12 km") and Time (null note),
        // giving three children.
        item.setBill(new FeeDetail("Fare", "32.00", "", Arrays.asList(
                new FeeDetail("Distance", "20.00", "12 km", null),
                new FeeDetail("Time", "12.00", null, null))));
        assertEquals(3, item.getChildCount());
        assertEquals("Fare", text(item.getChildAt(0), 0, 0).getText().toString());
        assertEquals("32.00", text(item.getChildAt(0), 0, 1).getText().toString());
        // An empty note hides the note view, the same as a null note would.
        assertEquals(View.GONE, text(item.getChildAt(0), 1, 0).getVisibility());
        assertEquals("12 km", text(item.getChildAt(1), 1, 0).getText().toString());
        assertEquals(View.VISIBLE, text(item.getChildAt(1), 1, 0).getVisibility());
        assertEquals("12.00", text(item.getChildAt(2), 0, 1).getText().toString());
        int topPadding = RuntimeEnvironment.getApplication().getResources()
                .getDimensionPixelSize(com.kf.universal.pay.onecar.R.dimen.dp_6);
        // Only the top-level fee's unit gets dp_6 of top padding. Sub-fee units start at zero,
        // which sets the fee apart from its parts.
        assertEquals(topPadding, item.getChildAt(0).getPaddingTop());
        assertEquals(0, item.getChildAt(1).getPaddingTop());
    }
}
