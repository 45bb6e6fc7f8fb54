// Stand-in for the business SDK's activity router contract: the app registers its implementation (META-INF/services) to name and open its pages.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public interface ActivityRouter {

    boolean isHomeActivity(Activity activity);

    boolean isHybridActivity(Activity activity);

    boolean isLoginActivity(Activity activity);

    boolean isLauncherActivity(Activity activity);

    boolean isWXEntryActivity(Activity activity);

    boolean isStartActivity(Activity activity);

    boolean isRawActivity(Activity activity);

    boolean isRawActivityBusy(Activity activity);

    boolean isRawActivityWithFlag(Activity activity);

    boolean isSplashActivity(Activity activity);

    boolean isMainActivity(Activity activity);

    boolean isStateDetectActivity(Activity activity);

    boolean isTripEndActivity(Activity activity);

    boolean isBroadOrderActivity(Activity activity);

    Intent newOrderServingIntent(Context context);

    Intent newOrderServingIntentWithExtras(Context context, String orderId, Bundle extras);

    Intent newTripEndIntent(Context context);

    Intent getTripEndIntent(Context context, int scene, String orderId, String travelId);

    void openTravelDetail(Context context, String oid, String travelId);

    boolean handleStartIntent(Context context, Intent intent);

    boolean handleLauncherIntent(Context context, Intent intent);

    void startSplash(Context context, Intent intent);

    void openBroadOrder(Context context);

    void openPrivacyRejected(Context context, Bundle extras);

    Class<? extends Activity> getMainActivityClass();

    Class<? extends Activity> getLauncherActivityClass();

    Class<? extends Activity> getStartActivityClass();

    Class<? extends Activity> getOrderServingClass();

    Class<? extends Activity> getTripEndClass();

    Intent getMainIntent(Context context);

    Intent getLauncherIntent(Context context);

    Intent getStartLauncherIntent(Context context);

    FragmentActivity getCurrentRawActivity();

    FragmentActivity getTopRawActivity();
}
