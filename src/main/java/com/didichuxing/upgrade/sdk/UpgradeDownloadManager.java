/*
 * Downloads an upgrade APK, checks it against MD5 digests, and hands the verified file to the
 * caller and then to FileUtils.installApk. startDownload builds a task whose listener turns
 * downloader events into messages; the handler, bound to the main looper, turns them back into
 * IUpgradeCallback calls, so callbacks always arrive on the main thread. When the transfer ends,
 * verifyAndRename checks a full package directly or, for a patch, checks the patch, storage space
 * and target file before posting MSG_COMPLETE or MSG_VERIFY_FAILED with a numeric code. The shared
 * singleton keeps the most recent context, callback and downloader.
 */
package com.didichuxing.upgrade.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import download.cache.DownloadCache;
import download.cache.DownloadCacheFactory;

import upgrade.download.ApkFileCache;
import upgrade.download.DownloadStateListener;
import upgrade.download.DownloadTask;

import upgrade.util.FileUtils;
import upgrade.util.UpgradeLog;
import upgrade.util.StorageUtils;

import upgrade.model.UpgradeEntity;

public class UpgradeDownloadManager
{
  public static final String logTag = "UpgradeSDK_DownLoad";
  // /////////////////////////////////////////////////////////////////////////
  //
  // 更新进度，user handler
  //
  // /////////////////////////////////////////////////////////////////////////
  public static final int             MSG_START           = 1;
  public static final int             MSG_PROGRESS        = 2;
  public static final int             MSG_DOWNLOADED      = 3;
  public static final int             MSG_ERROR           = 4;
  public static final int             MSG_VERIFYING       = 5;
  public static final int             MSG_VERIFY_FAILED   = 6;
  public static final int             MSG_COMPLETE        = 7;

  public static UpgradeDownloadManager instance;

  public DownloadCache                downloader;

  public Context                      context;

  public IUpgradeCallback             callback;

  /**
   * Set true on MSG_START and MSG_PROGRESS and false on MSG_DOWNLOADED and MSG_ERROR, only from
   * the handler, so it reflects messages already handled rather than ones still queued;
   * verification messages leave it unchanged.
   */
  public boolean                      downloading         = false;

  /**
   * Bound to the main looper so the listener's events, on whatever thread the downloader raises
   * them, reach the callback on the main thread in the order they were posted.
   */
  public Handler                      handler             = new Handler(
      Looper.getMainLooper())
                                                          {
                                                            @Override
                                                            public void handleMessage(
                                                                Message msg)
                                                            {
                                                              switch (msg.what)
                                                              {
                                                                case MSG_START:
                                                                  downloading = true;
                                                                  if (callback != null)
                                                                  {
                                                                    callback.onStart();
                                                                  }

                                                                  break;
                                                                case MSG_PROGRESS:
                                                                  downloading = true;
                                                                  if (callback != null)
                                                                  {
                                                                    callback
                                                                        .onProgress(
                                                                            msg.arg1);
                                                                  }
                                                                  break;
                                                                case MSG_DOWNLOADED:
                                                                  downloading = false;
                                                                  if (callback != null)
                                                                  {
                                                                    callback
                                                                        .onDownloadFinish();
                                                                  }
                                                                  break;
                                                                case MSG_ERROR:
                                                                  downloading = false;
                                                                  if (callback != null)
                                                                  {
                                                                    callback
                                                                        .onDownloadError(
                                                                            msg.arg1,
                                                                            (String) msg.obj);
                                                                  }
                                                                  break;
                                                                case MSG_VERIFYING:
                                                                  if (callback != null)
                                                                  {
                                                                    callback
                                                                        .onVerifying();
                                                                  }
                                                                  break;
                                                                case MSG_VERIFY_FAILED:
                                                                  if (callback != null)
                                                                  {
                                                                    callback
                                                                        .onVerifyFailed(msg.arg1);
                                                                  }
                                                                  break;
                                                                case MSG_COMPLETE:
                                                                  if (callback != null)
                                                                  {
                                                                    // The File in obj is the verified package; the
                                                                    // install starts right after the callback, and both
                                                                    // sit inside the null check, so with no callback the
                                                                    // file is neither reported nor installed.
                                                                    File file = (File) msg.obj;
                                                                    callback
                                                                        .onDownloadComplete(file);
                                                                    FileUtils
                                                                        .installApk(
                                                                            context,
                                                                            file.getAbsolutePath());
                                                                  }
                                                                  break;
                                                                default:
                                                                  break;
                                                              }
                                                            }
                                                          };

  private UpgradeDownloadManager()
  {
  }

  /**
   * Lazily creates the shared instance; the second null check inside the lock keeps two threads
   * that both passed the first check from each building one.
   */
  public static UpgradeDownloadManager getInstance()
  {
    if (instance == null)
    {
      synchronized (UpgradeDownloadManager.class)
      {
        if (instance == null)
        {
          instance = new UpgradeDownloadManager();
        }
      }
    }
    return instance;
  }

  /**
   * Each call replaces the stored context and callback and builds a new downloader, so handler
   * messages go to the callback of the latest call.
   */
  public void startDownload(final Context context, final UpgradeEntity entity,
      final IUpgradeCallback callback)
  {
    this.context = context;
    this.callback = callback;
    this.downloader = new DownloadCacheFactory(context).create();
    // Held in a one-element array because the anonymous listener can only capture effectively
    // final locals but must update the highest progress seen.
    final int[] lastProgress = new int[] { 0 };
    DownloadTask task = new DownloadTask.Builder()
        .setStateListener(new DownloadStateListener()
        {
          @Override
          public void onProgress(int progress)
          {
            // Only strictly rising values are forwarded, e.g. reports 10, 10, 8, 15 post progress
            // 10 and 15 only, which avoids duplicate handler messages.
            if (progress > lastProgress[0])
            {
              lastProgress[0] = progress;
              sendMessage(MSG_PROGRESS, progress, null);
            }
          }

          @Override
          public void onError(Throwable throwable, int errorCode)
          {
            // A null throwable yields an empty message text instead of a NullPointerException.
            String msg = throwable != null ? throwable.getMessage() : "";
            sendMessage(MSG_ERROR, errorCode, msg);
          }

          @Override
          public void onCancel()
          {
          }

          @Override
          public void onComplete(File file)
          {
            // Posted before verification starts, so onDownloadFinish means the transfer ended, not
            // that the file is usable; verification then runs on the thread that called
            // onComplete, and only its results are posted to the main thread.
            sendEmpty(MSG_DOWNLOADED);
            // this `downloader`需要完成后recycle
            downloader.release();
            // 校验
            verifyAndRename(entity, file);
          }
        }).setProgressInterval(100).setUrl(entity.url)
        .setMd5(entity.fullMd5).build();
    // Posted before download starts so onStart is queued ahead of any progress or error message
    // from the task.
    sendEmpty(MSG_START);
    downloader.download(task);
  }

  public final void sendMessage(int msgCode, int arg1, Object obj)
  {
    Message obtain = new Message();
    obtain.what = msgCode;
    obtain.arg1 = arg1;
    obtain.obj = obj;
    handler.sendMessage(obtain);
  }

  public final void sendEmpty(int msgCode)
  {
    handler.sendEmptyMessage(msgCode);
  }

  /**
   * Codes passed to onVerifyFailed here: 7 target digest mismatch, 6 patch digest mismatch, 5 too
   * little space, 9 target file not created, 4 rename failed.
   */
  public final void verifyAndRename(UpgradeEntity entity, final File downloadFile)
  {
    sendEmpty(MSG_VERIFYING);

    // A full package is the final APK, so its own fullMd5 check decides the outcome and the
    // downloaded file is delivered unchanged.
    if (entity.isFullPackage)
    {
      boolean verifyDownloadFileOk = FileUtils.verifyMd5(entity.fullMd5,
          downloadFile);
      if (verifyDownloadFileOk)
      {
        sendMessage(MSG_COMPLETE, 0, downloadFile);
      }
      else
      {
        sendMessage(MSG_VERIFY_FAILED, 7, null);
      }
      return;
    }

    // 差分包
    boolean patchVerify = FileUtils.verifyMd5(entity.patchMd5, downloadFile);
    // A failed patch check leaves the downloaded file on disk; only the space and target-digest
    // failures below delete it.
    if (!patchVerify)
    {
      UpgradeLog.debug(logTag, "patch md5 = ");

      sendMessage(MSG_VERIFY_FAILED, 6, null);
      return;
    }
    // Checked only on the patch path; a full package never reaches this step.
    boolean spaceEnough = StorageUtils.hasEnoughSpace(entity.requiredSpace);
    if (!spaceEnough)
    {
      sendMessage(MSG_VERIFY_FAILED, 5, null);
      FileUtils.deleteFile(downloadFile);
      UpgradeLog.debug(logTag, "文件空间不足");
      return;
    }
    // 可用空间满足
    ApkFileCache apkCache = ApkFileCache.getInstance();
    File customFile = FileUtils.createFile(context, "upgrade.apk");
    // A null result ends the flow with code 9 without touching the downloaded patch.
    if (customFile == null)
    {
      // 创建失败
      UpgradeLog.debug(logTag, "文件创建失败");
      sendMessage(MSG_VERIFY_FAILED, 9, null);
      return;
    }

    // 先删除
    FileUtils.deleteFile(customFile);
    // 校验新文件
    boolean verifyDownloadFileOk = FileUtils.verifyMd5(entity.fullMd5,
        customFile);
    // On mismatch the patch is deleted and code 7 is reported, the same code as a failed
    // full-package check.
    if (!verifyDownloadFileOk)
    {
      UpgradeLog.debug(logTag, "apk 文件md5 校验失败");
      sendMessage(MSG_VERIFY_FAILED, 7, null);
      // 删除patch
      FileUtils.deleteFile(downloadFile);
      return;
    }
    // 校验成功的文件
    File apk = apkCache.getOrCreateApk("");
    // When the cache returns null, customFile becomes its own rename target.
    File file = apk != null ? apk : customFile;
    boolean rename = customFile.renameTo(file);
    // On rename failure code 4 is sent and no file is deleted.
    if (!rename)
    {
      UpgradeLog.debug(logTag, "apk 重新命名失败");
      sendMessage(MSG_VERIFY_FAILED, 4, null);
      return;
    }
    // Delivers the rename target, which the handler then passes to the installer.
    sendMessage(MSG_COMPLETE, 0, file);
  }

  public boolean isDownloading()
  {
    return downloading;
  }

  /**
   * Does nothing before the first startDownload, since downloader stays null until then; after a
   * completed download, onComplete has already released this same downloader.
   */
  public void release()
  {
    if (downloader != null)
    {
      downloader.release();
    }
  }
}
