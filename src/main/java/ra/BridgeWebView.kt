package ra

/** The web view of the hybrid pages, under the name the handler chain uses. */
typealias BridgeWebView = com.didi.sdk.foundation.hybrid.view.HybridWebView

/** The web view of the hybrid pages, under the name the scheme handler uses. */
typealias FusionWebView = com.didi.sdk.foundation.hybrid.view.HybridWebView
