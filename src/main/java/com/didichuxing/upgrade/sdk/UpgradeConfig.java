/*
 * Holds upgrade settings as mutable static fields shared across the whole process, and defines
 * provider interfaces through which the host app supplies user, location, language and
 * notification values when they are asked for.
 */
package com.didichuxing.upgrade.sdk;

import androidx.annotation.NonNull;

import java.util.Map;

import dialog.UpgradeDialog;

public class UpgradeConfig
{

  /**
   * Defaults to false until the host sets it.
   */
  public static boolean debugMode;

  /** Base address of the update check; the rpc.base.url setting, this machine by default. */
  public static String host = System.getProperty("rpc.base.url", "http://127.0.0.1");

  public static int maxRetries = 2;

  public static Map<String, String> extraParams;

  public static String channel = "";

  public static String appName = "";

  /**
   * Providers stay null until assigned; an interface instead of a stored value lets the current
   * value be read each time it is requested.
   */
  public static IGetUid uidProvider;

  public static IGetBusinessName businessNameProvider;

  public static IGetBusinessId businessIdProvider;

  public static IGetPhone phoneProvider;

  public static IGetDidiToken tokenProvider;

  public static IGetNotifyParams notifyParamsProvider;

  public static UpgradeDialog dialog;

  public static IGetCityId cityIdProvider;

  public static IGetLongitude longitudeProvider;

  public static IGetLatitude latitudeProvider;

  public static IGetLanguage languageProvider;

  /**
   * Defaults to 0.0 until the host assigns it.
   */
  public static double delayFactor;

  // /////////////////////////////////////////////////////////////////////////
  //
  // provider interfaces
  //
  // /////////////////////////////////////////////////////////////////////////

  public interface IGetUid
  {
    String getDidiPassengerUid();
  }

  public interface IGetBusinessName
  {
    String getBusinessName();
  }

  public interface IGetBusinessId
  {
    /**
     * The only provider that returns an int rather than a String.
     */
    int getBusinessId();
  }

  public interface IGetDidiToken
  {
    String getDidiToken();
  }

  public interface IGetPhone
  {
    String getPhone();
  }

  public interface IGetCityId
  {
    String getCityId();
  }

  public interface IGetLongitude
  {
    String getLongitude();
  }

  public interface IGetLatitude
  {
    String getLatitude();
  }

  public interface IGetLanguage
  {
    String getLanguage();
  }

  /**
   * Supplies the icon, title, content and button text for an upgrade notification; each getter is
   * marked non-null.
   */
  public interface IGetNotifyParams
  {
    @NonNull
    int getIconId();

    @NonNull
    String getTitle();

    @NonNull
    String getContent();

    @NonNull
    String getButtonText();
  }

}
