/*
 * Checks how PassengerNameParseUtil.splitNickname splits a nickname into a name and a suffix.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassengerNameParseUtilTest {

    @Test
    public void splitsNameAndBracedSuffix() {
        // With braces, the name is the text before the brace, trailing space kept, and the suffix
        // is the text inside the braces.
        assertArrayEquals(new String[] {"tony ", "fat male"}, PassengerNameParseUtil.splitNickname("tony {fat male}"));
    }

    @Test
    public void withoutBracesTheFirstTwoCharactersAreTheName() {
        assertArrayEquals(new String[] {"to", "ny stark"}, PassengerNameParseUtil.splitNickname("tony stark"));
        // One character gives a null suffix, and an empty nickname gives null.
        assertArrayEquals(new String[] {"t", null}, PassengerNameParseUtil.splitNickname("t"));
        assertNull(PassengerNameParseUtil.splitNickname(""));
    }
}
