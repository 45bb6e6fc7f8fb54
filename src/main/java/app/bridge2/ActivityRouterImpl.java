/*
 * Maps the ActivityRouter queries and commands onto this app's concrete activity classes, and is
 * registered under the ActivityRouter interface through @Registration. Each type check is a plain
 * instanceof test, so subclasses match and a null activity yields false. The intent builders
 * create explicit intents for the target class, and some add FLAG_ACTIVITY_NEW_TASK when the
 * caller's context is not an Activity. The other navigation calls delegate to static helpers on
 * the target activities, and the class keeps no state of its own.
 */
package app.bridge2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import annotations.Registration;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.passport.view.ValidateIdCardActivity;
import com.didi.sdk.wechatbase.WXEntryActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.startpage.StartActivity;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

@Registration(ActivityRouter.class)
public class ActivityRouterImpl implements ActivityRouter {

    @Override
    public boolean isHomeActivity(Activity activity) {
        // Same instanceof MainActivity test as isMainActivity, so the two answers always agree.
        return activity instanceof MainActivity;
    }

    @Override
    public boolean isHybridActivity(Activity activity) {
        return activity instanceof HybridActivity;
    }

    @Override
    public boolean isLoginActivity(Activity activity) {
        // Two different screens count as login here: either OneLoginActivity or
        // ValidateIdCardActivity returns true.
        return activity instanceof OneLoginActivity ||
                activity instanceof ValidateIdCardActivity;
    }

    @Override
    public boolean isLauncherActivity(Activity activity) {
        return activity instanceof LauncherActivity;
    }

    @Override
    public boolean isWXEntryActivity(Activity activity) {
        return activity instanceof WXEntryActivity;
    }

    @Override
    public boolean isStartActivity(Activity activity) {
        return activity instanceof StartActivity;
    }

    @Override
    public boolean isRawActivity(Activity activity) {
        // Matches BaseRawActivity and every subclass of it.
        return activity instanceof BaseRawActivity;
    }

    @Override
    public boolean isRawActivityBusy(Activity activity) {
        // A raw activity counts as busy if it reports isBusy or carries a flag, so this returns
        // true whenever isRawActivityWithFlag does; any other activity is never busy.
        if (activity instanceof BaseRawActivity) {
            BaseRawActivity baseRawActivity = (BaseRawActivity) activity;
            return baseRawActivity.isBusy() || baseRawActivity.hasFlag();
        }
        return false;
    }

    @Override
    public boolean isRawActivityWithFlag(Activity activity) {
        // Narrower than isRawActivityBusy: only the flag counts, and the busy state is ignored.
        return activity instanceof BaseRawActivity && ((BaseRawActivity) activity).hasFlag();
    }

    @Override
    public boolean isSplashActivity(Activity activity) {
        return activity instanceof SplashActivity;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    @Override
    public boolean isStateDetectActivity(Activity activity) {
        return activity instanceof NewStateDetectActivity;
    }

    @Override
    public boolean isTripEndActivity(Activity activity) {
        return activity instanceof TripEndActivity;
    }

    @Override
    public boolean isBroadOrderActivity(Activity activity) {
        return activity instanceof BroadOrderActivity;
    }

    @NonNull
    @Override
    public Intent newOrderServingIntent(@NonNull Context context) {
        // Bare explicit intent with no extras or flags; the caller adds whatever it needs.
        return new Intent(context, OrderServingActivity.class);
    }

    @NonNull
    @Override
    public Intent newOrderServingIntentWithExtras(@NonNull Context context, @NonNull String orderId, @Nullable Bundle extras) {
        Intent intent = new Intent(context, OrderServingActivity.class);
        // The order id is written first, under the key params_oid.
        intent.putExtra("params_oid", orderId);

        if (extras != null) {
            // putExtras copies the bundle after the id, so a bundle entry under params_oid
            // replaces the orderId argument; a null bundle adds nothing.
            intent.putExtras(extras);
        }

        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK; an Activity context needs no flag and the new screen joins
            // the caller's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @Override
    public Intent newTripEndIntent(@NonNull Context context) {
        return new Intent(context, TripEndActivity.class);
    }

    @NonNull
    @Override
    public Intent getTripEndIntent(@NonNull Context context, int scene, @NonNull String orderId, String travelId) {
        // Building the intent is left to TripEndActivity.newIntent, so the extra keys for scene,
        // orderId and travelId are defined there, not here.
        return TripEndActivity.newIntent(context, scene, orderId, travelId);
    }

    @Override
    public void openTravelDetail(Context context, String oid, String travelId) {
        // Starts no intent itself; the fragment's static launch decides how the travel detail is
        // shown.
        TravelDetailFragment.launch(context, oid, travelId);
    }

    @Override
    public boolean handleStartIntent(@NonNull Context context, @Nullable Intent intent) {
        // Returns whatever StartActivity.handleIntent reports and passes a possibly null intent
        // through unchanged.
        return StartActivity.handleIntent(context, intent);
    }

    @Override
    public boolean handleLauncherIntent(@NonNull Context context, @Nullable Intent intent) {
        // The boolean comes straight from LauncherActivity.actionStart.
        return LauncherActivity.actionStart(context, intent);
    }

    @Override
    public void startSplash(@NonNull Context context, @Nullable Intent intent) {
        SplashActivity.start3(context, intent);
    }

    @Override
    public void openBroadOrder(@Nullable Context context) {
        // The context is Nullable here and is handed unchanged to BroadOrderActivity.start.
        BroadOrderActivity.start(context);
    }

    @Override
    public void openPrivacyRejected(@NonNull Context context, @Nullable Bundle extras) {
        PrivacyProtocolRejectedHomeActivity.start(context);
        // Finishing applies only when the context is an Activity; other contexts just start the
        // new screen.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @NonNull
    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @NonNull
    @Override
    public Class<? extends Activity> getLauncherActivityClass() {
        return LauncherActivity.class;
    }

    @NonNull
    @Override
    public Class<? extends Activity> getStartActivityClass() {
        return StartActivity.class;
    }

    @NonNull
    @Override
    public Class<? extends Activity> getOrderServingClass() {
        return OrderServingActivity.class;
    }

    @NonNull
    @Override
    public Class<? extends Activity> getTripEndClass() {
        return TripEndActivity.class;
    }

    @NonNull
    @Override
    public Intent getMainIntent(@NonNull Context context) {
        // Unlike the order-serving and start builders, this adds no NEW_TASK flag, even for a
        // non-Activity context.
        return new Intent(context, MainActivity.class);
    }

    @NonNull
    @Override
    public Intent getLauncherIntent(@NonNull Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; combined, they drop every activity
        // in the task and make LauncherActivity its root, so back navigation cannot return to
        // earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @NonNull
    @Override
    public Intent getStartLauncherIntent(@NonNull Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        // Action MAIN with category LAUNCHER makes this intent match what a launcher icon tap
        // sends to StartActivity.
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Nullable
    @Override
    public FragmentActivity getCurrentRawActivity() {
        // Delegates to BaseRawActivity's static lookup; the result may be null, so callers must
        // check it.
        return BaseRawActivity.getCurrentActivity();
    }

    @Nullable
    @Override
    public FragmentActivity getTopRawActivity() {
        // Uses getTopActivity rather than getCurrentActivity, and this result is nullable too.
        return BaseRawActivity.getTopActivity();
    }
}
