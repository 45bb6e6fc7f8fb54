/*
 * Callback that receives a batch of touch data as a list.
 */
package ui.touch;

import com.didichuxing.dfbasesdk.touch.TouchData;

import java.util.List;

public interface TouchCallback {
    void onTouchData(List<TouchData> data);
}
