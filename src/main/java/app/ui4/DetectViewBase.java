/*
 * Supplies empty implementations of every SignViewCallback and PageController callback, so a
 * subclass overrides only the events it handles and inherits silent no-ops for the rest. Apart
 * from the callbacks, it returns a null VersionUtil and a fixed page name, and keeps a public
 * visible flag with a getter and setter.
 */
package app.ui4;

import com.didi.safety.onesdk.business.VersionUtil;

public abstract class DetectViewBase implements SignViewCallback, PageController {

    /**
     * Starts true; it is public, so direct writes and setVisible both change it, and nothing here
     * reads it except getVisible.
     */
    public boolean visible = true;

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onNext() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCaptureRequireClose() {

    }

    @Override
    public void onRecapture() {

    }

    @Override
    public void onVolumeToggle(boolean isOpen) {

    }

    @Override
    public void onCloseBigUpload() {

    }

    @Override
    public void onDestroy2() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onSubmit() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCloseBigImage() {

    }

    @Override
    public void onFallback() {

    }

    @Override
    public void onShutter() {

    }

    @Override
    public void onCameraControl() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void release() {

    }

    @Override
    public void attachView(ShootView shootView) {

    }

    @Override
    public void setGuideVisible(boolean visible) {

    }

    @Override
    public VersionUtil getVersionUtil() {
        // Returns null, so any caller using this default without an override gets no VersionUtil
        // and must handle null.
        return null;
    }

    @Override
    public String getPageName() {
        // Fixed page name shared by every subclass that does not override getPageName.
        return "collpg";
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
