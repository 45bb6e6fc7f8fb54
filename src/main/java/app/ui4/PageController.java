package app.ui4;

/**
 * Page lifecycle and navigation events that a shooting view forwards to its owner.
 */
public interface PageController {

    void onShow();

    void onHide();

    void onBack();

    void onRefresh();

    void onLoadMore();

    void onRetry();

    void onCancel();

    void onSkip();

    void onNext();

    void onSubmit();

    void onClose();

    void onReset();

    void onDestroy2();

    void onRecapture();

    void onCloseBigImage();

    /** The user asked for the manual shutter, which the page shows in place of the auto capture. */
    void onFallback();

    void onShutter();

    void onTakePhoto();

    void onCaptureRequireClose();

    void onVolumeToggle(boolean isOpen);

    void onCloseBigUpload();

    /** The camera switch of the horizontal page. */
    void onCameraControl();
}
