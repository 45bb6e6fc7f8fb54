/*
 * Adapts the generic web client callbacks to the hybrid container. Each callback runs the base
 * class first, then forwards the event to the shared HybridView, unwrapping platform objects from
 * the webapi wrappers only when they are the expected android.webkit types. Page start and page
 * finish drive the page and fusion time recorders, and intercepted requests are classed as cache,
 * offline or network loads from a response header. URL loading passes through a scheme switch that
 * hands known schemes to other apps via intents, then to externally registered schemes, and
 * finally to HybridView.
 */
package driver.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.foundation.hybrid.R;
import com.didi.sdk.foundation.hybrid.view.FusionTimeRecorder;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.didi.sdk.foundation.hybrid.view.PageTimeRecorder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import an.AppUtils;
import webapi.RenderProcessGoneInfo;
import webapi.WebRequest;
import hybrid.WebResourceResponse2;

/**
 * WebView client of the hybrid container: forwards page events and load timing,
 * and opens special url schemes in other apps.
 */
public class DriverWebViewClient extends webclient.BaseWebViewClient {
	public static final String DRIVER_LOG_TAG = "DriverWebViewClient -> ";
	public static final String ERROR_PAGE_URL = "file:///android_asset/connect_error.html";

	public final HybridView hybridView;

	/**
	 * The tag check keeps the suffix from being appended twice, since the chrome client appends
	 * the same suffix to the same WebView.
	 */
	public DriverWebViewClient(HybridView hybridView) {
		this.hybridView = hybridView;
		WebView webView = hybridView.getWebView();
		if (webView != null) {
			String userAgent = webView.getSettings().getUserAgentString();
			if (!userAgent.contains(HybridSpiDepsApi.getUserAgentTag())) {
				webView.getSettings().setUserAgentString(userAgent + HybridSpiDepsApi.getUserAgentSuffix());
			}
		}
	}

	@Override
	public void onResourceResponse(webcore.IWebView view, WebRequest request,
			WebResourceResponse2 response) {
		super.onResourceResponse(view, request, response);
		// Forwards only when the wrapped request and response are android.webkit objects, because
		// HybridView takes those types; otherwise nothing reaches it.
		if (hybridView != null && view instanceof WebView && request.getPlatformObject() instanceof WebResourceRequest
				&& response.getPlatformObject() instanceof WebResourceResponse) {
			hybridView.onResourceResponse((WebView) view, (WebResourceRequest) request.getPlatformObject(),
					(WebResourceResponse) response.getPlatformObject());
		}
	}

	@Override
	public WebResourceResponse2 shouldInterceptRequest(webcore.IWebView webView,
			String url) {
		return super.shouldInterceptRequest(webView, url);
	}

	@Override
	public WebResourceResponse2 shouldInterceptRequest(webcore.IWebView view,
			WebRequest request) {

		// Load type is classed from what the base class returned: a null response means the
		// WebView fetches the url itself, so it counts as a network load.
		final WebResourceResponse2 response2 = super.shouldInterceptRequest(view, request);

		final PageTimeRecorder pageTimeRecorder = hybridView.getPageTimeRecorder();
		final FusionTimeRecorder fusionTimeRecorder = hybridView.getFusionTimeRecorder();
		if (pageTimeRecorder != null && fusionTimeRecorder != null) {
			if (response2 != null) {
				final Map<String, String> responseHeaders = response2.getResponseHeaders();
				if (responseHeaders != null) {
					final String source = responseHeaders.get("fusion_source");
					// A non-null response with no fusion_source header, or any value other than
					// cache or offline, is recorded as no load type at all.
					if ("cache".equals(source)) {

						pageTimeRecorder.recordCacheLoad(request.getUrl());
						fusionTimeRecorder.recordCacheLoad(request.getUrl(), true);
					} else if ("offline".equals(source)) {

						pageTimeRecorder.recordOfflineLoad(request.getUrl());
						fusionTimeRecorder.recordOfflineLoad(request.getUrl(), true);
					}
				}
			} else {

				pageTimeRecorder.recordNetworkLoad(request.getUrl());
				fusionTimeRecorder.recordNetworkLoad(request.getUrl(), true);
			}
		}

		return response2;
	}

	@Override
	public void onReceivedError(webcore.IWebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		com.didi.sdk.foundation.hybrid.HybridUrlHelper.recordUrl(failingUrl);

		view.loadUrl(ERROR_PAGE_URL);
		HybridSpiDepsApi.showToast(R.string.driver_sdk_webview_net_error);

		// report web page error code
		hybridView.onReceivedError(failingUrl, errorCode, description);
	}

	@Override
	public boolean shouldOverrideUrlLoading(webcore.IWebView view, String url) {
		// Only logs; the url still goes through all handling below.
		if (url != null && url.startsWith("fusion://")) {
			HybridSpiDepsApi.logDebug("Fusion Call:" + url);
		}

		// The base class gets the first chance, and if it consumes the url none of the scheme
		// handling runs.
		if (super.shouldOverrideUrlLoading(view, url)) {
			return true;
		}

		Uri uri = Uri.parse(url);
		// Cases that return true consume the url; cases that break fall through to the
		// external-scheme check and then to HybridView.
		switch (uri.getScheme()) {

		// True is returned whether the app is missing, started or failed to start, so the WebView
		// never tries to load this scheme itself.
		case "weixin":
			// 微信跳转
			if (AppUtils.isAppInstalled("com.tencent.mm")) {
				try {
					hybridView.getActivity().startActivity(
							new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (Exception e) {
					HybridSpiDepsApi.logError(Log.getStackTraceString(e));
				}
			} else {
				HybridSpiDepsApi.showTip(R.string.driver_sdk_weixin_install_tips);
			}
			return true;
		// True only when the dialer starts; if startActivity throws, the url falls through to the
		// external-scheme check.
		case "tel":
			// 拨打电话
			try {
				hybridView.getActivity().startActivity(
						new Intent(Intent.ACTION_DIAL, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			} catch (Exception e) {
				HybridSpiDepsApi.logError(Log.getStackTraceString(e));
			}
			break;
		// A missing app gives no feedback here, but the url is still consumed.
		case "didipasnger":
			if (AppUtils.isAppInstalled("com.huaxiaozhu.rider")) {
				try {
					hybridView.getActivity().startActivity(
							new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (Exception e) {
					HybridSpiDepsApi.logError(Log.getStackTraceString(e));
				}
			}
			return true;
		// Handled only when the first two path segments are platformapi and startapp, ignoring
		// case: the app is started, or the download page is loaded in this view if it is not
		// installed. A url with no path segments returns false at once, skipping the external
		// check and HybridView; any other path falls through.
		case "alipays":
			List<String> pathSegments = uri.getPathSegments();
			if (pathSegments == null || pathSegments.isEmpty()) {
				return false;
			}

			Iterator<String> iterator = pathSegments.iterator();

			if (iterator.hasNext()) {
				String sourceApi = iterator.next();
				if ("platformapi".equalsIgnoreCase(sourceApi) && iterator.hasNext()) {

					String action = iterator.next();
					if ("startapp".equalsIgnoreCase(action)) {
						try {
							if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
								hybridView.getActivity().startActivity(
										new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							} else {
								view.loadUrl("https://ds.alipay.com/?nojump=true");
							}
							return true;
						} catch (Exception e) {
							HybridSpiDepsApi.logError(Log.getStackTraceString(e));
						}
					}
				}
			}
			break;
		case "mailto":
			// 发送邮件
			try {
				// Started without FLAG_ACTIVITY_NEW_TASK, unlike the other intents here.
				hybridView.getActivity().startActivity(new Intent(Intent.ACTION_SENDTO, uri));
				return true;
			} catch (Exception e) {
				HybridSpiDepsApi.logError(Log.getStackTraceString(e));
			}
			break;
		default:
			break;
		}

		// If opening an external scheme throws, the url still reaches HybridView below.
		boolean isSchemeOutUrl = HybridSpiDepsApi.isExternalScheme(uri.getScheme());
		if (isSchemeOutUrl) {
			try {
				HybridSpiDepsApi.openExternalUri(uri);
				return true;
			} catch (Exception e) {
				HybridSpiDepsApi.logError(Log.getStackTraceString(e));
			}
		}

		// Final fallback; its result decides whether the WebView loads the url itself.
		return hybridView.shouldOverrideUrlLoading(url);
	}

	@Override
	public void onPageFinished(webcore.IWebView view, String url) {
		super.onPageFinished(view, url);
		com.didi.sdk.foundation.hybrid.HybridUrlHelper.recordUrl(url);
		hybridView.onPageFinished(url);

		// fusion 统计
		if (hybridView.getFusionTimeRecorder() != null) {
			hybridView.getFusionTimeRecorder().recordPageFinished();
		}

		String title = view.getTitle();

		if (!TextUtils.isEmpty(title) && !title.contains(".htm") && !title.contains(".html")
				&& !title.startsWith("http")) {
			hybridView.updateTitle(title);
		}
	}

	@Override
	public boolean onRenderProcessGone(webcore.IWebView view, RenderProcessGoneInfo detail) {
		// Foreground state is computed once, used in the log and passed on to HybridView.
		boolean isRunningOnForeground = com.didi.sdk.tools.utils.app.AppStateUtil.isRunningOnForeground(hybridView.getActivity());
		
		// didCrash and getRendererPriorityAtExit are only read from API 26 (O).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			HybridSpiDepsApi.logInfo(DRIVER_LOG_TAG, "onRenderProcessGone view = " + view + ", url = " + view.getUrl()
					+ ", didCrash = " + detail.didCrash() + ", rendererPriorityAtExit = " + detail.getRendererPriorityAtExit()
					+ ", isRunningOnForeground = " + isRunningOnForeground);
		} else {
			HybridSpiDepsApi.logInfo(DRIVER_LOG_TAG, "onRenderProcessGone view = " + view + ", url = " + view.getUrl()
					+ ", isRunningOnForeground = " + isRunningOnForeground);
		}
		
		// HybridView handles the event only for an android.webkit view on API 26 or later;
		// otherwise the base class decides whether the crash counts as handled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && view instanceof WebView
				&& detail.getPlatformObject() instanceof RenderProcessGoneDetail) {
			return hybridView.onRenderProcessGone((WebView) view, (RenderProcessGoneDetail) detail.getPlatformObject(), isRunningOnForeground);
		}
		return super.onRenderProcessGone(view, detail);
	}

	@Override
	public void onPageStarted(webcore.IWebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		hybridView.onPageStarted(url);

		// page 统计
		if (hybridView.getPageTimeRecorder() != null) {
			hybridView.getPageTimeRecorder().recordPageStarted();
		}

		// fusion 统计
		if (hybridView.getFusionTimeRecorder() != null) {
			hybridView.getFusionTimeRecorder().recordPageStarted();
		}
	}
}
