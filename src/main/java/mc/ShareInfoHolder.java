/*
 * Contract for reading and replacing a list of OneKeyShareInfo entries, as a ShareBase.
 */
package mc;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

public interface ShareInfoHolder extends  ShareBase{

    List<OneKeyShareInfo> getShareInfoList();
    void  setShareInfoList(List<OneKeyShareInfo> shareInfoList);
}
