package ra

/** The web view of the hybrid pages, under the name the fusion settings use. */
typealias HybridWebView = com.didi.sdk.foundation.hybrid.view.HybridWebView
