/*
 * Checks getQualityForLevel: level 8 gets QUALITY_LOW and level 12 gets quality 30.
 */
package app.map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapConstantsTest {

    @Test
    public void unlistedLevelsGetTheDefaultQuality() {
        assertEquals(MapConstants.QUALITY_LOW, MapConstants.getQualityForLevel(8));
        assertEquals(30, MapConstants.getQualityForLevel(12));
    }
}
