/*
 * Builds a JoltWarnChecker whose callback asserts the JOLT type and queues each report's data,
 * then sends locations before and after warn data arrives. A location seen before onWarnData
 * reports nothing. Once data for city 1 holds one point of radius 50, a location about a kilometre
 * north is ignored. One about 22 m north is reported once.
 */
package riskcheck2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.model.Location;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The jolt warning checker: with no warn data nothing is reported; once the city's warn data is
 * in, a location inside a warning point reports that point, the data version, the city and the
 * warn type; the two checkers differ only in their scenes.
 */
public class JoltWarnCheckerTest {
    @Test
    public void locationInsideWarningPointIsReported() throws Exception {
        LinkedBlockingQueue<Object[]> reports = new LinkedBlockingQueue<>();
        JoltWarnChecker checker = new JoltWarnChecker((type, data) -> {
            assertEquals(ConfigType.JOLT, type);
            reports.add(data);
        });
        // The scene bits are 3 for this checker and 1 for JoltWarnCheckerAlt.
        assertEquals(3, checker.getSceneBit());
        assertEquals(1, new JoltWarnCheckerAlt((type, data) -> { }).getSceneBit());

        checker.onLocation(new Location(39.9, 116.3, 1000L));
        assertNull(reports.poll(1, TimeUnit.SECONDS));

        DrivingWarnData bump = new DrivingWarnData();
        bump.latitude = 39.9;
        bump.longitude = 116.3;
        bump.radius = 50;
        bump.warnType = 7;
        // The warn data maps the key grid-1 to a list holding its single point.
        Map<String, List<DrivingWarnData>> data = Collections.singletonMap("grid-1", List.of(bump));
        // The arguments are city 1, data version v42 and the map.
        checker.onWarnData(1, "v42", data);

        checker.onLocation(new Location(39.91, 116.3, 2000L));
        checker.onLocation(new Location(39.9002, 116.3, 3000L));
        Object[] report = reports.poll(60, TimeUnit.SECONDS);
        assertEquals(3000L, ((GeoLocation) report[0]).getTimeStamp());
        // After the location come the version, the city and the point's warnType 7.
        assertArrayEquals(new Object[]{"v42", 1, 7}, new Object[]{report[1], report[2], report[3]});
        assertNull(reports.poll(1, TimeUnit.SECONDS));
    }
}
