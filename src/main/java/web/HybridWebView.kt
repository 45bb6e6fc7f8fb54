package web

/** The web view of the hybrid pages, under the name the performance handler uses. */
typealias HybridWebView = com.didi.sdk.foundation.hybrid.view.HybridWebView
