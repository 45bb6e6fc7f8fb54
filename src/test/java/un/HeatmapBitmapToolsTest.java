/*
 * Checks HeatmapBitmapTools on hand-built heat cells in three ways. It checks the bitmap, centre
 * and bounds drawn from several cells, and the null or invalid results for flat or missing input.
 * It also checks how a transparency becomes the alpha byte of a colour string and of a packed ARGB
 * int. The cell helper builds a cell with transparency 0.5 from alternating latitude and longitude
 * values.
 */
package un;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The heat cells of the map's hot areas drawn into one bitmap with its padded bounds. */
@RunWith(RobolectricTestRunner.class)
public class HeatmapBitmapToolsTest {

    private static HeatInfoResult.HeatCell cell(String color, double... latLngs) {
        HeatInfoResult.HeatCell cell = new HeatInfoResult.HeatCell();
        cell.color = color;
        cell.transparency = 0.5;
        cell.vertex = new ArrayList<>();
        // Steps by two, so latLngs must hold an even number of values.
        for (int i = 0; i < latLngs.length; i += 2) {
            HeatInfoResult.HeatLatLng point = new HeatInfoResult.HeatLatLng();
            point.lat = latLngs[i];
            point.lng = latLngs[i + 1];
            cell.vertex.add(point);
        }
        return cell;
    }

    @Test
    public void cellsBecomeOneBitmapWithPaddedBoundsAndCentre() {
        Context context = RuntimeEnvironment.getApplication();
        // The cells span latitudes 40 to 40.5 and longitudes 116 to 116.5. The null entry and the
        // unparsable colour must not stop the bitmap from being built.
        List<HeatInfoResult.HeatCell> cells = Arrays.asList(
                cell("#FF6435", 40.0, 116.0, 40.0, 116.5, 40.5, 116.5),
                null,
                cell("not a colour", 40.5, 116.0, 40.25, 116.25, 40.0, 116.0));

        HeatmapBitmapTools.HeatBitmapResult result = HeatmapBitmapTools.createBitmapFromHeatData(context, cells, 1.0);

        assertTrue(HeatmapBitmapTools.isValid(result));
        // The blur-radius toggle is off: 90 px margin and 600 px content per degree, half a degree each way.
        assertEquals(390, result.bitmap.getWidth());
        assertEquals(390, result.bitmap.getHeight());
        // The centre is the middle of the span: (40 + 40.5) / 2 = 40.25 and (116 + 116.5) / 2 =
        // 116.25.
        assertEquals(40.25, result.center.latitude, 1e-9);
        assertEquals(116.25, result.center.longitude, 1e-9);
        // The 90 px margin is split over two sides, 45 px or 45 / 600 = 0.075 degree each: 40 −
        // 0.075 = 39.925 and 116.5 + 0.075 = 116.575.
        assertEquals(39.925, result.bounds.southwest.latitude, 1e-6);
        assertEquals(116.575, result.bounds.northeast.longitude, 1e-6);
    }

    @Test
    public void flatOrMissingDataGivesNoUsableBitmap() {
        Context context = RuntimeEnvironment.getApplication();
        // Two points on one latitude span no height, so the result is not valid.
        HeatmapBitmapTools.HeatBitmapResult flat = HeatmapBitmapTools.createBitmapFromHeatData(context,
                Arrays.asList(cell("#FF6435", 40.0, 116.0, 40.0, 116.1)), 1.0);
        assertFalse(HeatmapBitmapTools.isValid(flat));
        // A null context with no cells gives no result at all, and a null bitmap blurs to null.
        assertNull(HeatmapBitmapTools.createBitmapFromHeatData(null, new ArrayList<>(), 1.0));
        assertNull(HeatmapBitmapTools.blurBitmap(context, null, 10f));
    }

    @Test
    public void transparencyBecomesTheAlphaByteOfTheColour() {
        // The alpha byte is the transparency times 255, rounded: 0.5 gives 127.5, which rounds to
        // 128 or 0x80, and 0.04 gives 10.2, which rounds to 10 or 0x0a. The byte is written in
        // lower-case hex before the RGB digits.
        assertEquals("#80FF6435", HeatmapBitmapTools.withAlpha("#FF6435", 0.5, 1.0));
        assertEquals("#0aFF6435", HeatmapBitmapTools.withAlpha("#FF6435", 0.04, 1.0));
        // The same alpha packed into an int: the literal 0x80FF6435 is negative as an int,
        // matching the ARGB value with its top bit set.
        assertEquals(0x80FF6435, HeatmapBitmapTools.parseHeatColor("#FF6435", 0.5, 1.0));
    }
}
