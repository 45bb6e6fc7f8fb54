package hybrid

// The web view's callback arguments that the handler chain (app.fusion.webview.WebChainHandler)
// only passes on from one handler to the next.

/** A JS alert or confirm's answer. */
interface DeviceInfo

/** A JS prompt's answer. */
interface JsPromptResult

/** Why the page's render process went away. */
interface RenderGoneDetail

/** A resource load's error. */
interface ResourceError

/** A resource request of the page. */
interface ResourceRequest
