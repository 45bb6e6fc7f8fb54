/*
 * Holds the share list in a public field. The setter stores the caller's list reference, and the
 * getter returns it, which is null until it is set.
 */
package mc;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

public class ShareInfoHolderImpl implements ShareInfoHolder {

    public List<OneKeyShareInfo> shareInfoList;
    @Override
    public List<OneKeyShareInfo> getShareInfoList() {
        return shareInfoList;
    }

    @Override
    public void setShareInfoList(List<OneKeyShareInfo> shareInfoList) {
        this.shareInfoList = shareInfoList;
    }
}
