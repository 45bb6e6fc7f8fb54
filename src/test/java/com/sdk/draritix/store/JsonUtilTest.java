/*
 * Checks that fromJsonList turns a JSON array of strings into a list of the same strings, in
 * order.
 */
package com.sdk.draritix.store;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class JsonUtilTest {

    @Test
    public void fromJsonList_readsArrayOfStrings() {
        assertEquals(Arrays.asList("home", "work"), JsonUtil.fromJsonList("[\"home\",\"work\"]", String.class));
    }
}
