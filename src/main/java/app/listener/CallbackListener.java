package app.listener;

/**
 * What a detect page hands its detector's events to; the NFC guide page keeps none.
 */
public interface CallbackListener {
}
