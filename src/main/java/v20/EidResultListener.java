/*
 * Callback that receives a result as a non-null EidData.
 */
package v20;

import androidx.annotation.NonNull;

import com.didichuxing.security.eid.EidData;

public interface EidResultListener {

    void onResult(@NonNull EidData data);
}
