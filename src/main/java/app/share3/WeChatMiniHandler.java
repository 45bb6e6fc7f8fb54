/*
 * Handles requests WeChat sends to the app. A show-message request opens the app's navigation
 * entry with the message's extra data attached as the intent URI, while responses are ignored.
 */
package app.share3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.didi.drouter.annotation.Service;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.NavigationHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

@Service(
        function = wechatapi.WeChatFunction.class
)
public class WeChatMiniHandler implements xu.WeChatHandler {
    public static final String TAG = "WeChatMiniHandler -> ";

    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        // Other request types are dropped without any action.
        if (baseReq instanceof ShowMessageFromWX.Req) {
            AppLogger.getLogger().info(TAG, "App launched by WeChat.");
            // Open the app with the message's extra data as the intent URI
            NavigationHelper navigationHelper = NavigationHelper.getInstance();
            Intent intent = navigationHelper.createIntent(activity);
            intent.setData(parseUri(((ShowMessageFromWX.Req) baseReq).message.messageExt));
            navigationHelper.startActivity(activity, intent);
        }
    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {

    }

    /**
     * Returns null instead of throwing when parsing fails; a null url makes Uri.parse throw, so a
     * message without extra data leaves the intent with no data.
     */
    @Nullable
    public final Uri parseUri(String url){
       try {
            return Uri.parse(url);
       }catch (Exception e){
            e.printStackTrace();
       }
       return null;

    }
}
