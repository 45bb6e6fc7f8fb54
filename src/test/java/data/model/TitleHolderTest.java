/*
 * Checks that an empty title gives the default cancel-appeal title, and a non-empty one is kept.
 */
package data.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An appeal page's title: its own text, or the default cancel-appeal title when it has none. */
@RunWith(RobolectricTestRunner.class)
public class TitleHolderTest {

    @Test
    public void anEmptyTitleFallsBackToTheDefault() {
        // An empty string counts as having no title.
        assertEquals("取消申诉", new TitleHolder("").getTitle());
        assertEquals("补充材料", new TitleHolder("补充材料").getTitle());
    }
}
