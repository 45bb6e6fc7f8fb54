/*
 * Wraps a LabelItem as a linked node for label placement and tests geometric relations against
 * another node's item. overlaps treats positions as centres and compares the distance between them
 * with half the summed sizes on each axis. compareTo orders nodes by x alone. next and visited are
 * public state that the node never reads or changes itself.
 */
package kr;

import static java.lang.Math.abs;

import app.layout.LabelItem;

/**
 * Data structure node for label placement
 */
public class LabelNode implements Comparable<LabelNode> {
    public LabelItem item;
    public LabelNode next = null;
    public boolean visited = false;

    public LabelNode(LabelItem item) {
        this.item = item;
    }

    // 比较方法
    @Override
    public int compareTo(LabelNode o) {
        LabelItem lnd = o.getItem();
        double x = xOf(item);
        double xo = xOf(lnd);
        // Nodes with equal x compare as 0 whatever their y.
        if (x < xo) {
            return -1;
        }
        if (x > xo) {
            return 1;
        }
        return 0;
    }

    /***
     * Helper methods
     */

    public final double xOf(LabelItem item) {
        return item.getX();
    }
    public final double yOf(LabelItem item) {
         return item.getY();
    }

    public LabelItem getItem() {
        return item;
    }

    public boolean overlaps(LabelNode n) {
        LabelItem co = n.getItem();
        double ox = xOf(item), oy = yOf(item);
        double x = xOf(co), y = yOf(co);
        // collapsed, overlapped(contains) or partially overlapped(intersects)
        double dx = abs(ox - x) - (co.getWidth() + item.getWidth()) / 2.0F,
                dy = abs(oy - y) - (co.getHeight() + item.getHeight()) / 2.0F;
        // Strict inequality means boxes that only touch edges don't overlap. For example, centres
        // 10 apart with widths 8 and 14 give dx = 10 - 11 = -1, which counts on that axis.
        return dx < 0 && dy < 0;
    }

    public boolean isAdjacent(LabelNode n) {
        LabelItem co = n.getItem();
        double ox = xOf(item), oy = yOf(item);
        double x = xOf(co), y = yOf(co);
        // collapsed, overlapped(contains) or partially overlapped(intersects)
        double dx = abs(ox - x) - (co.getWidth() + item.getWidth()) / 2.0F,
                dy = abs(oy - y) - (co.getHeight() + item.getHeight()) / 2.0F;
        if (dx<0&&dy<0) return true;
        // The retry moves the other item left by this item's width and keeps dy. With ox 0, x 18
        // and both widths 10, the first dx is 8, but the retry gives 8 - 10 = -2.
        dx = abs(ox-(x-item.getWidth())) - (co.getWidth() + item.getWidth()) / 2.0F;
        if (dx < 0 && dy < 0) return true;
        else return false;
    }

    public boolean isWithinDistance(LabelNode n, double r) {
        LabelItem co = n.getItem();
        double ox = xOf(item), oy = yOf(item);
        double ow = item.getWidth(), oh = item.getHeight();
        double x = xOf(co), y = yOf(co);
        double w = co.getWidth(), h = co.getHeight();
        // collapsed, overlapped(contains) or partially overlapped(intersects)
        double dx, dy;
        // The x gap subtracts the full width of whichever item lies to the left, while the y gap
        // uses half heights. Both gaps subtract 2r: ox 0, x 30, ow 20 and r 3 give dx = 4, so the
        // nodes are not within distance.
        if (ox < x) {
            dx = abs(ox - x) - ow - 2 * r;
        } else
            dx = abs(ox - x) - w - 2 * r;
        dy = abs(oy - y) - (h + oh) / 2 - 2 * r;
        return dx < 0 && dy < 0;
    }
}
