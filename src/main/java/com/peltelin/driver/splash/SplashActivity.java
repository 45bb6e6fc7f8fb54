/*
 * Runs the splash screen: it picks the page to open next, asks SplashImageView for an ad, and
 * leaves by one of several paths. If no ad image arrives within SPLASH_DURATION_MS, jumpRunnable
 * opens the target. When an image is ready, the runnable is removed and a three-second countdown
 * with a skip label starts instead. Skipping, the countdown ending, the splash being dismissed or
 * the ad link being tapped each open a page and finish this activity. onDestroy removes the
 * pending runnable and cancels the timer, so neither fires after the screen is gone.
 */
package com.peltelin.driver.splash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.HomePageNameResolver;
import com.didi.sdk.business.api.MainPageProvider;
import com.didi.sdk.business.api.WebPageApi;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFiltering;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilteringPolicy;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.SimpleCountDownTimer;
import com.didi.sdk.tools.utils.StatusBarUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.tools.performance.launch.LaunchTracker;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.EventTracker;

@OrderFiltering(OrderFilteringPolicy.DISCARD)
public class SplashActivity extends BaseRawActivity implements SplashImageView.AdListener, View.OnClickListener {
    public static final String EXTRA_TARGET_INTENT = "targetIntent";
    public static final long SPLASH_DURATION_MS = 3000;
    public SimpleCountDownTimer countDownTimer;
    public SimpleCountDownTimer.Listener countDownListener;
    public SplashImageView adImageView;
    public KfTextView adText;
    public LinearLayout linkLayout;
    public KfTextView linkText;
    public KfTextView jumpText;
    public Intent targetIntent;
    /**
     * Shared exit for the no-ad timeout, the dismiss callback and other paths: it opens
     * targetIntent and closes the splash.
     */
    public final Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(targetIntent);
            finish();
        }
    };

    private void initView() {
        linkLayout = findViewById(R.id.splash_link_Ll);
        linkText = findViewById(R.id.splash_link_tv);
        adText = findViewById(R.id.splash_ad_tv);
        jumpText = findViewById(R.id.splash_jump_tv);
        jumpText.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
    }

    public static Intent getTargetIntent(SplashActivity activity) {
        return activity.targetIntent;
    }

    public static void updateJumpTextSeconds(SplashActivity activity, long milliseconds) {
        activity.setJumpTextSeconds(milliseconds);
    }

    /**
     * targetIntent may be null; onCreate then falls back to the main page.
     */
    public static void start3(@NonNull Context context, @Nullable Intent targetIntent) {
        Intent intent = new Intent(context, SplashActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TARGET_INTENT, targetIntent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LaunchTracker.onActivityCreate(getClass().getName());
        StatusBarUtil.applyImmersive(this);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        fitsStatusBar = false;
        setContentView(R.layout.hh_main_activity_splash);
        initView();
        this.targetIntent = getIntent().getParcelableExtra(EXTRA_TARGET_INTENT);

        // A forwarded intent is kept only when it resolves to an activity in this app's own
        // package. Anything else is dropped and replaced by the main page below.
        if (this.targetIntent != null && !isOwnActivity(this.targetIntent)) {
            this.targetIntent = null;
        }
        if (this.targetIntent != null) {
            // Clears the URI grant flags so that starting the forwarded intent does not pass on
            // any read, write, persistable or prefix URI permission it carried.
            this.targetIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        }

        if (this.targetIntent == null) {
            this.targetIntent = new Intent(this, MainPageProvider.getInstance().getMainActivityClass());
        }

        adImageView = findViewById(R.id.splash_ad_img);
        adImageView.setTargetIntentAfterAdClosed(targetIntent);
        // Go on to the target page if no ad shows within the splash duration.
        Schedulers.runOnUiThreadDelayed(jumpRunnable, SPLASH_DURATION_MS);
        adImageView.loadAd(this);
        // Built here and used by showAdViews each time it creates the countdown timer.
        countDownListener = new SimpleCountDownTimer.Listener() {
            @Override
            public void onTick(long milliseconds) {
                setJumpTextSeconds(milliseconds);
            }

            @Override
            public void onFinish() {
                startActivity(targetIntent);
                finish();
            }
        };
    }

    /**
     * resolveActivity returns null when no activity matches the intent, and that case counts as
     * not this app's own.
     */
    private boolean isOwnActivity(Intent intent) {
        ComponentName component = intent.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    public final void setJumpTextSeconds(long milliseconds) {
        if (jumpText == null) {
            return;
        }
        // Integer division truncates: 2999 ms shows 2, and 999 ms gives 0, which switches to the
        // plain skip text without a number.
        int seconds = (int) (milliseconds / 1000);
        if (seconds == 0) {
            jumpText.setText(getResources().getString(R.string.hh_main_splash_ad_jump));
        } else {
            jumpText.setText(getResources().getString(R.string.hh_main_splash_ad_jump_second, seconds));
        }
    }

    @Override
    public void onDestroy() {
        Schedulers.removeOnUiThread(jumpRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        LaunchTracker.onActivityDestroy(getClass().getName());
    }

    @Override
    public void onSplashImageReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap bitmap) {
        // The ad is now showing, so the no-ad timeout must not fire; the countdown started in
        // showAdViews takes over.
        Schedulers.removeOnUiThread(jumpRunnable);
        showAdViews();
    }

    @Override
    public void onAdDismiss() {
    }

    /**
     * Cancels any earlier countdown so that at most one runs. Returns without showing anything
     * when no entity is loaded or a view is missing.
     */
    public final void showAdViews() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (adImageView == null || adImageView.getLoadedEntity() == null) {
            return;
        }

        SplashResponse.Entity entity = adImageView.getLoadedEntity();
        if (linkLayout == null || adText == null || jumpText == null) {
            return;
        }

        linkLayout.setVisibility(View.VISIBLE);
        adText.setVisibility(View.VISIBLE);
        jumpText.setVisibility(View.VISIBLE);

        // The link row stays visible only when the ad has a redirect URL. Its label falls back to
        // the default string when the ad gives no jumpText.
        if (adImageView != null && !TextUtils.isEmpty(entity.redirecturl)) {
            linkText.setText(TextUtils.isEmpty(entity.jumpText) ? getString(R.string.hh_main_splash_ad_link) : entity.jumpText);
            linkLayout.setVisibility(View.VISIBLE);
        } else {
            linkLayout.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams jumpTextParams = (RelativeLayout.LayoutParams) jumpText.getLayoutParams();
        // Moves the skip label below the status bar, because the window is fullscreen and
        // immersive.
        jumpTextParams.topMargin += StatusBarUtil.getStatusBarHeight(this);
        // Shows 3 seconds at once, before the first tick arrives.
        setJumpTextSeconds(SPLASH_DURATION_MS);
        // Ticks every 1000 ms over 3000 ms; each tick relabels the skip text, and onFinish opens
        // the target.
        countDownTimer = new SimpleCountDownTimer(SPLASH_DURATION_MS, 1000, countDownListener);
        countDownTimer.start();
    }

    @Override
    public void onSplashDismissed() {
        // A dismissed splash leaves at once by posting the same exit that the timeout uses.
        Schedulers.runOnUiThread(jumpRunnable);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.splash_link_Ll) {
            openAdLink();

        } else if (viewId == R.id.splash_jump_tv) {
            skipAd();
        }
    }

    /**
     * Cancels any splash loading first. With no loaded ad it returns and leaves the screen open.
     * With a redirect URL it opens that address with the ad title and targetIntent passed along,
     * and records the click event and click tracks. Without one it opens the target directly.
     * Either way the splash then finishes.
     */
    public void openAdLink() {
        SplashManager.getInstance().cancel();

        if (adImageView == null || adImageView.getLoadedEntity() == null) {
            return;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        SplashResponse.Entity entity = adImageView.getLoadedEntity();

        if (!TextUtil.isEmpty(entity.redirecturl)) {
            HomePageNameResolver.getInstance()
                    .openUrl(this, entity.redirecturl, new WebPageApi.Options.Builder()
                            .setTitle(entity.title).setTargetIntent(targetIntent).build());
            EventTracker.trackMktResourceClick("splash", entity.logData);
            AdTrackHelper.INSTANCE.reportTracks(entity.clickTracks);
        } else {
            startActivity(targetIntent);
        }
        finish();
    }

    /**
     * Stops both the countdown and the pending timeout so the target opens only once, then leaves.
     */
    public void skipAd() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Schedulers.removeOnUiThread(jumpRunnable);
        startActivity(targetIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on the splash screen.
    }
}
