/*
 * Tests LabelLayout with a stub label that records direction changes, apply calls and folds.
 * layoutGroups picks a side for each label on a screen 1000 wide. layout folds near labels into
 * the heavier one unless a fence with absorb set intervenes. Each stub is 50 by 20 and compares by
 * x.
 */
package map.label;

import static org.junit.Assert.assertEquals;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import app.layout.LabelItem;
import layout.MarkerLabel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LabelLayoutTest {

    static class Label implements MarkerLabel {
        final double x;
        final double y;
        final RpcPoi poi = new RpcPoi();
        /**
         * -1 means no side has been chosen yet, so any other value shows that the layout set one.
         */
        int direction = -1;
        /**
         * applied and folded count apply and update calls, which shows the tests which labels the
         * layout touched.
         */
        int applied;
        int folded;

        Label(double x, double y, double weight) {
            this.x = x;
            this.y = y;
            poi.base_info = new RpcPoiBaseInfo();
            poi.base_info.weight = weight;
        }

        public double getX() { return x; }
        public double getY() { return y; }
        public float getWidth() { return 50; }
        public float getHeight() { return 20; }
        public int getDirection() { return direction; }
        public void setDirection(int direction) { this.direction = direction; }
        public void updateDirection(int direction) { this.direction = direction; }
        public void apply() { applied++; }
        public boolean isPinned() { return false; }
        public RpcPoi getInfo() { return poi; }
        public void update() { folded++; }
        /**
         * Orders labels left to right by x alone.
         */
        public int compareTo(LabelItem o) { return Double.compare(x, o.getX()); }
    }

    @Test
    public void overlappingLabelsTakeOppositeSidesAndEdgeLabelsTurnInward() {
        Label a = new Label(100, 100, 1);
        Label b = new Label(120, 105, 1);
        Label left = new Label(-10, 500, 1);
        Label right = new Label(980, 800, 1);
        List<LabelItem> labels = new ArrayList<>(Arrays.asList(a, b, left, right));

        // a and b are 20 px apart, less than the 50 px width, so they overlap. left lies past the
        // left edge, and right lies within 50 px of the right edge at 1000.
        LabelLayout.layoutGroups(labels, 1000);
        assertEquals(0, a.direction);
        assertEquals(1, b.direction);
        assertEquals(1, left.direction);
        // The overlapping pair splits onto opposite sides. The left-edge label gets 1 and the
        // right-edge label gets 0.
        assertEquals(0, right.direction);
        // a was applied exactly once during this single layout pass.
        assertEquals(1, a.applied);
    }

    @Test
    public void nearLabelsFoldIntoTheHeavierOneUnlessTheFenceAbsorbs() {
        Label heavy = new Label(100, 100, 5);
        Label light = new Label(110, 100, 1);
        List<LabelItem> labels = new ArrayList<>(Arrays.asList(light, heavy));
        // light comes first in the list, so which label folds is decided by the weights 5 and 1,
        // not by list order.
        LabelLayout.layout(labels, 1000, null, true);
        assertEquals(1, light.folded);
        assertEquals(0, heavy.folded);

        FenceInfo absorb = new FenceInfo();
        absorb.fenceId = "f";
        absorb.infenceAbsorb = 2;
        LabelLayout.layout(labels, 1000, absorb, true);
        // The count stays at 1: with infenceAbsorb set to 2, the second layout folds nothing more.
        assertEquals(1, light.folded);
    }
}
