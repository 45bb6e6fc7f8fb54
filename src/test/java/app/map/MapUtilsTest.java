/*
 * Checks MapUtils.breakLineByLocale under a Chinese default locale and the row count it writes
 * into the one-element array. The previous locale is restored whatever the outcome.
 */
package app.map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {

    @Test
    public void chineseNamesBreakAfterTenCharactersKeepingBracketsTogether() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            check();
        } finally {
            Locale.setDefault(before);
        }
    }

    private static void check() {
        int[] rows = new int[1];
        assertEquals("北京西站南广场东", MapUtils.breakLineByLocale("北京西站南广场东", rows));
        // Eleven characters break after the tenth, which gives two rows.
        assertEquals("北京西站南广场东停车\n场", MapUtils.breakLineByLocale("北京西站南广场东停车场", rows));
        assertEquals(2, rows[0]);
        // The bracketed part is not split: the break comes before "(B2)", even though the first
        // row then holds only nine characters.
        assertEquals("北京西站南广场东停\n(B2)", MapUtils.breakLineByLocale("北京西站南广场东停(B2)", rows));
        // Past two rows of ten characters the text is cut off and ends with "...".
        assertEquals("一二三四五六七八九十\n一二三四五六七八九十...", MapUtils.breakLineByLocale("一二三四五六七八九十一二三四五六七八九十一二", rows));
    }
}
