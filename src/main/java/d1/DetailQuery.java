/*
 * Defines a query contract: a Subscriber is given a QueryResultCallback, which it later answers
 * with net locations tagged by a sequence number or with a network error code.
 */
package d1;

import android.location.Location;

import com.didi.flp.data_structure.NetLocation;

import java.util.List;

public abstract class DetailQuery {
    public static final int STATUS_OK = 0;

    public interface QueryResultCallback {
        void onResult(long seq, List<NetLocation> locations);

        void onNetError(int error);
    }

    public interface Subscriber {
        void query(QueryResultCallback callback);

        void onLocation(long promiseSeq, Location location);
    }

    public abstract void setSubscriber(Subscriber query);
}
