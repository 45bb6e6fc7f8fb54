/*
 * Hook that lets the host apply its own settings to a WebViewModel.
 */
package com.kf.universal.base.open.proxy;

import com.kf.universal.base.web.WebViewModel;

public interface IWebViewProxy {
    void configureWebView(WebViewModel webViewModel);
}
