/*
 * Extends ContextProvider with a callback that receives the list of share entries.
 */
package app.dialog2;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

public interface ShareCallback extends ContextProvider {
    /**
     * 当分享选项即将生效时，回调当前的分享对象列表
     */
    void onShareOptions(List<OneKeyShareInfo> list);
}
