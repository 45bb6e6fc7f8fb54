/*
 * Registers itself as the CysaNixService implementation through the Registration annotation and
 * forwards each call unchanged to CysaNixController.getController(). The first call of any method
 * builds the singleton and its listener registrations. No state is held here; return values and
 * null handling come from the controller.
 */
package tg;

import annotations.Registration;
import assistantapi.CysaNixService;
import bubble.BubbleListener;

/**
 * This annotation registers the class as the CysaNixService implementation. Every method
 * forwards to the singleton controller.
 */
@Registration(CysaNixService.class)
public class CysaNixProxy implements CysaNixService {

    @Override
    public void showWindowIfAllowed() {
        CysaNixController.getController().showWindowIfAllowed();
    }

    @Override
    public boolean canShowWindow() {
        return CysaNixController.getController().canShowWindow();
    }

    @Override
    public void showWindow(CysaNixService.ShowCallback fallback) {
        CysaNixController.getController().showWindow(fallback);
    }

    @Override
    public void showWindowOrFallback(CysaNixService.ShowCallback fallback) {
        CysaNixController.getController().showWindowOrFallback(fallback);
    }

    @Override
    public void hideWindow() {
        CysaNixController.getController().hideWindow();
    }

    @Override
    public void refreshWindow() {
        CysaNixController.getController().refreshWindow();
    }

    @Override
    public void setBubbleListener(BubbleListener listener) {
        CysaNixController.getController().setBubbleListener(listener);
    }

    @Override
    public void registerStateListener() {
        CysaNixController.getController().registerStateListener();
    }

    @Override
    public boolean shouldShowWindow() {
        return CysaNixController.getController().shouldShowWindow();
    }

    @Override
    public boolean isAdapterReady() {
        return CysaNixController.getController().isAdapterReady();
    }

    // 判断仪表盘是否显示
    @Override
    public boolean isShowing() {
        // isShowing maps to isAssistantShowing, which returns false when the controller has no
        // adapter.
        return CysaNixController.getController().isAssistantShowing();
    }

    // 新增回调监听
    @Override
    public void addShowListener(CysaNixService.ShowCallback listener) {
        CysaNixController.getController().addShowListener(listener);
    }

}
