/*
 * Contract for a share screen that takes listeners, starts sharing one entry, keeps the entry list
 * and handles success or cancellation.
 */
package nc;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

import jc.ShareEvents;

public interface ShareView extends ShareBase {

    void setShareEvents(ShareEvents events);

    void share(OneKeyShareInfo shareInfo);

    void updateShareInfos(List<OneKeyShareInfo> infos);

    List<OneKeyShareInfo> getShareInfoList();

    void onShareSuccess(List<OneKeyShareInfo> infos);

    void onCancel();

}
