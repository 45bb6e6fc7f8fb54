package driver.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.foundation.hybrid.view.FileChooser;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import hybrid.ChooserParams;
import hybrid.ResultCallback;

/**
 * Chrome client of the hybrid container: handles file choosing and page titles.
 */
public class Fusion3WebChromeClient extends webclient.BaseWebChromeClient {
    public static final String FUSION_LOG_TAG = "Fusion3WebChromeClient";

    public final HybridView hybridView;

    public Fusion3WebChromeClient(HybridView bridgeWebView) {
        this.hybridView = bridgeWebView;

        WebView webView = hybridView.getWebView();
        if (webView != null) {
            String userAgent = webView.getSettings().getUserAgentString();
            if(!userAgent.contains(HybridSpiDepsApi.getUserAgentTag())) {
			    webView.getSettings().setUserAgentString(userAgent + HybridSpiDepsApi.getUserAgentSuffix());
            }
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "*/*");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        // With no FileChooser the request is dropped and uploadMsg is never called back.
        FileChooser fileChooser = hybridView.getFileChooser();
        if (fileChooser != null) {
            fileChooser.openFileChooser(uploadMsg, acceptType, capture);
        }
    }

    @Override
    public boolean onShowFileChooser(@Nullable webcore.IWebView webView, @Nullable ResultCallback<Uri[]> filePathCallback, @Nullable ChooserParams fileChooserParams) {
        // A null view returns true without calling back filePathCallback.
        if (webView == null) {
            return true;
        }
       // Pages whose url the helper rejects are answered with null, and true is returned so no
       // further chooser handling takes place.
       if(!com.didi.sdk.foundation.hybrid.HybridUrlHelper.isUrlAllowed(webView.getUrl())) {
           if (filePathCallback != null) {
               filePathCallback.onReceiveValue(null);
           }
           HybridSpiDepsApi.logInfo(FUSION_LOG_TAG,"onShowFileChooser --> " + webView.getUrl() + " is filtered by safety strategy");
           return true;
       }

        FileChooser fileChooser = hybridView.getFileChooser();
        // True is returned even when nothing is shown, for example when any of the three is null
        // or the wrapped objects are not android.webkit types; in those cases the callback is
        // never invoked.
        if (fileChooser != null && filePathCallback != null && fileChooserParams != null) {
            // 强转可能抛出exception
            try {
                if (filePathCallback.getPlatformObject() instanceof ValueCallback
                        && fileChooserParams.getPlatformObject() instanceof WebChromeClient.FileChooserParams
                        && webView instanceof WebView) {
                    fileChooser.showFileChooser((WebView) webView, (ValueCallback) filePathCallback.getPlatformObject(), (WebChromeClient.FileChooserParams) fileChooserParams.getPlatformObject());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public void onReceivedTitle(webcore.IWebView view, String title) {
        super.onReceivedTitle(view, title);

        // Uses endsWith, unlike the contains check in the web client's onPageFinished:
        // "report.html" is dropped but "report.html?v=2" passes.
        if (!TextUtils.isEmpty(title)
                && !title.endsWith("htm") && !title.endsWith("html")
                && !title.startsWith("http")) {
            hybridView.updateTitle(title);
        }
    }
}
