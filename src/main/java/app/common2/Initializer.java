/*
 * Contract for a component that sets itself up when given an Android Context.
 */
package app.common2;

import android.content.Context;

public interface Initializer {

    /**
     * 初始化接口
     */
    void init(Context context);
}
