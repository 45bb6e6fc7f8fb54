/*
 * Checks DetectionHelper's static tables. getCardsForType returns the cards for a document type,
 * and initStepLabels fills step labels for a type using an activity. Labels are looked up by the
 * index that getStepIndex gives, and they exist only after initStepLabels has run. reset in
 * teardown clears that static state between tests.
 */
package le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.safety.god.http.Card;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Detection steps: each type's cards (first two in either order), and a card's step label. */
@RunWith(RobolectricTestRunner.class)
public class DetectionHelperTest {

    @After
    public void tearDown() {
        DetectionHelper.reset();
    }

    private static List<String> names(List<Card> cards) {
        List<String> names = new ArrayList<>();
        for (Card card : cards) {
            names.add(card.cardName);
        }
        return names;
    }

    @Test
    public void eachTypeGetsItsCards() {
        List<Card> vehicle = DetectionHelper.getCardsForType(DetectionHelper.TYPE_VEHICLE);
        List<String> names = names(vehicle);
        assertEquals(3, names.size());
        // Only the set of the first two cards is fixed, so the check accepts X1 and X2 in either
        // order, while X3 must come last.
        assertTrue(names.subList(0, 2).contains("X1") && names.subList(0, 2).contains("X2"));
        assertEquals("X3", names.get(2));
        // Vehicle cards come with auto-detection set to 1, while the WJ card below has it at 0.
        assertEquals(1, vehicle.get(0).picAutoDect);

        List<Card> wj = DetectionHelper.getCardsForType("WJ");
        assertEquals(List.of("WJ1"), names(wj));
        assertEquals(0, wj.get(0).picAutoDect);
        // An unknown type yields an empty list rather than null.
        assertTrue(DetectionHelper.getCardsForType("Q").isEmpty());
    }

    @Test
    public void aCardsStepHasItsLabelAfterInit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before init, even a known card's step has no label.
        assertNull(DetectionHelper.getStepLabel(DetectionHelper.getStepIndex("X3")));

        DetectionHelper.initStepLabels(DetectionHelper.TYPE_VEHICLE, activity);

        assertEquals("X", DetectionHelper.getCurrentType());
        assertEquals("行驶证副页背面", DetectionHelper.getStepLabel(DetectionHelper.getStepIndex("X3")));
        assertEquals("身份证国徽面", DetectionHelper.getStepLabel(DetectionHelper.getStepIndex("S2")));
        // After vehicle init, S2's step gets a label but C2's does not, so the labels filled in
        // are not limited to X cards.
        assertNull(DetectionHelper.getStepLabel(DetectionHelper.getStepIndex("C2")));
        assertEquals("网约车驾驶员证", DetectionHelper.getTypeLabel(activity, "WJ"));
    }
}
