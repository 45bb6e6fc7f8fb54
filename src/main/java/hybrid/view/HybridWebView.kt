package hybrid.view

/** The web view of the hybrid pages, under the name the page handlers use. */
typealias HybridWebView = com.didi.sdk.foundation.hybrid.view.HybridWebView
