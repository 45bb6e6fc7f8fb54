/*
 * A single method, so one implementation can serve several queries by switching on code.
 */
package je0;

import android.os.Bundle;

/**
 * The answer of a query to the card-wallet service, with the code of the query that asked.
 */
public interface ResultCallback {
    void onResult(int code, Bundle result);
}
