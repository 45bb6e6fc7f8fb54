/*
 * Holds one pending share listener that ShareDispatcher reads, notifies and clears.
 */
package share;

public interface ShareService {
    ShareEvents.CompleteListener getListener();

    void setListener(ShareEvents.CompleteListener completeListener);
}
