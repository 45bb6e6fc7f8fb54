/*
 * Declares what callers use to drive an upgrade prompt: content, showing and closing, a listener,
 * progress and installation.
 */
package dialog;

import model.UpgradeInfo;

public interface UpgradeView {
    void setUpgradeInfo(UpgradeInfo upgradeInfo);

    void showDialog();

    void close();

    boolean isDialogShowing();

    void setListener(UpgradeDialog.Listener listener);

    void showProgress(int value);

    void reset();

    void showInstallButton(boolean isForce, String filePath);
}
