/*
 * Callbacks the upgrade SDK raises for the check result, download progress, verification and
 * failure; UpgradeDownloadManager delivers them on the main thread.
 */
package com.didichuxing.upgrade.sdk;

import java.io.File;

import upgrade.model.UpgradeEntity;

public interface IUpgradeCallback
{
  /**
   * Upgrade information callback, whether need upgrade to upgrade information
   */
  void onUpgradeInfo(boolean isUpDate, UpgradeEntity info);

  /**
   * Start to download the callback
   */
  void onStart();

  void onProgress(int progress);

  void onDownloadStatus(int errorMsg);

  /**
   * Receives the verified file; UpgradeDownloadManager then passes its path to
   * FileUtils.installApk.
   */
  void onDownloadComplete(File file);

  /**
   * Signals that the transfer ended, before verification has run.
   */
  void onDownloadFinish();

  /**
   * Start check part of the file
   */
  void onVerifying();
  
  /**
   * Verifying or preparing the downloaded file failed
   */
  void onVerifyFailed(int errorCode);

  /**
   * the call back when the download failure
   * @param errorCode the error code
   * @param errorMessage the error message
   */
  void onDownloadError(int errorCode, String errorMessage);

}
