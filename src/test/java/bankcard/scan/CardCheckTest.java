/*
 * Runs each bank-card check on its own within one test. It covers the length filter, the expiry
 * filter, both ways the number filter settles on a number, and the event parameters built from a
 * scan.
 */
package bankcard.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Checking a scanned bank card: numbers of 13 to 19 characters pass, unsure expiry dates are dropped, a number is taken when read twice in a row or by a vote of nine readings; the scan's event shows the number masked. */
@RunWith(RobolectricTestRunner.class)
public class CardCheckTest {

    @Test
    public void scannedCardIsChecked() {
        CardNumberLengthFilter length = new CardNumberLengthFilter();
        // Here true means rejected: empty, 12 and 20 characters are refused, and the 16-character
        // number is kept.
        assertTrue(length.filter(new RecongnitionInfo("")));
        assertTrue(length.filter(new RecongnitionInfo("123456789012")));
        assertFalse(length.filter(new RecongnitionInfo("6222020200112233")));
        assertTrue(length.filter(new RecongnitionInfo("62220202001122334455")));

        ExpiryDateFilter expiry = new ExpiryDateFilter();
        // A date detected with first value 2 is dropped at 0.5 confidence and kept at 0.9; first
        // value 1 is kept even at 0.1.
        assertTrue(expiry.filter(new DetectInfo(2, 0.5f)));
        assertFalse(expiry.filter(new DetectInfo(2, 0.9f)));
        assertFalse(expiry.filter(new DetectInfo(1, 0.1f)));

        CardNumberFilter number = new CardNumberFilter();
        // The first reading gives null; the same number read again straight after is returned.
        assertNull(number.filter("6222020200112233"));
        assertEquals("6222020200112233", number.filter("6222020200112233"));

        // A1 is read four times out of nine, more than any other reading, and never twice in a
        // row, so the vote alone returns it after the ninth reading.
        String[] readings = {"A1", "B2", "A1", "C3", "A1", "B2", "D4", "A1", "E5"};
        String voted = null;
        for (String reading : readings) {
            voted = number.filter(reading);
        }
        assertEquals("A1", voted);

        CardInfo card = new CardInfo();
        card.cardNumberDetectInfo = new DetectInfo(1, 0.95f, 10, 20, 300, 60);
        card.recognitionInfo = new RecongnitionInfo("6222020200112233", "12/29");
        Map<String, Object> params = EventParams.buildEventParams(card, null);
        // Only the last four digits stay visible, and the five-character expiry becomes five
        // stars.
        assertEquals("************2233", params.get("card_num"));
        assertEquals("*****", params.get("card_valid_date"));
        // The detect box's third value, 300, comes through as a float.
        assertEquals(300f, params.get("card_num_x_max"));
        // With null as the second argument, no image URL is added.
        assertFalse(params.containsKey("image_upload_url"));
    }
}
