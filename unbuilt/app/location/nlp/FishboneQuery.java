/*
 * Runs a native road-link lookup for one grid cell on the main looper and lets the calling thread
 * block until it finishes or a timeout passes. The class is itself a latch with a count of one.
 * startQuery stores the coordinates in the shared fields and posts queryTask. queryTask fills
 * links and counts down. queryAndWait waits on that count.
 */
package app.location.nlp;

import android.os.Handler;
import android.os.Looper;

import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.utils.FlpLogUtils;
import com.didi.flp.v2.JniUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FishboneQuery extends CountDownLatch {

    public int gridX;

    public int gridY;

    public int gridZ;

    public int gridLevel;

    public LinkBrief[] links = null;

    public FishboneQuery() {
        super(1);
    }

    /**
     * Parameters arrive in X, Z, Y order, and the native call receives them in that same order.
     * The fields are only labels for the values.
     */
    public final void startQuery(int gridX, int gridZ, int gridY, int gridLevel) {
        this.gridX = gridX;
        this.gridY = gridY;
        this.gridZ = gridZ;
        this.gridLevel = gridLevel;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(queryTask);
    }

    public Runnable queryTask = new Runnable() {
        @Override
        public void run() {

            try {

                links = JniUtils.queryLinkByRec(gridX, gridZ, gridY, gridLevel);
            } catch (Throwable t) {
                FlpLogUtils.logError("[FLP] --> load fishbone exception : " + t.getMessage());
            }

            // Counts down even after a failure, so a waiter wakes at once with links still null.
            // Because the count is never reset, only the first query on an instance blocks.
            countDown();
        }
    };


    public LinkBrief[] queryAndWait(int gridX, int gridZ, int gridY, int gridLevel, long timeout) {
        try {
            startQuery(gridX, gridZ, gridY, gridLevel);
            // When the timeout passes, null is returned. The posted task may still run later and
            // set links.
            if (await(timeout, TimeUnit.MILLISECONDS)) {

                return links;
            }
        } catch (InterruptedException e) {
            return null;
        }

        return null;
    }

}
