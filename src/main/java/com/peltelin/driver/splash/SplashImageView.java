/*
 * Image view that shows the splash ad and passes ad events on to an AdListener. loadAd registers a
 * callback with the SplashManager singleton and starts loading. When an image is ready, the view
 * shows it, keeps its entity, records the switch event and impression tracks, and notifies the
 * listener. Detaching reports close tracks for a shown ad, cancels loading, and clears the entity
 * and listener; the attached flag then makes later manager callbacks do nothing. The public
 * setOnClickListener ignores its argument, so only this class attaches a click handler, through
 * super.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.sdk.tools.utils.DeviceUtil;
import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.EventTracker;

public final class SplashImageView extends AppCompatImageView implements View.OnClickListener {
    public SplashResponse.Entity entity;
    public AdListener loadListener;
    public Intent targetIntent;
    public boolean attached = true;

    /**
     * Adds onAdDismiss to SplashManager's two callbacks.
     */
    public interface AdListener extends SplashManager.SplashListener {
        void onAdDismiss();
    }

    public SplashImageView(Context context) {
        super(context);
        setupView(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public SplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    public static void setLoadedEntity(SplashImageView view, SplashResponse.Entity entity) {
        view.entity = entity;
    }

    public static AdListener getLoadListener(SplashImageView view) {
        return view.loadListener;
    }

    public static boolean isAttached(SplashImageView view) {
        return view.attached;
    }

    /**
     * Lets code outside this class attach a click listener despite the overridden
     * setOnClickListener, which ignores its argument.
     */
    public static void setOwnClickListener(SplashImageView view, View.OnClickListener listener) {
        view.superSetOnClickListener(listener);
    }

    private void setupView(Context context) {
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * get current loaded entity
     *
     * @return loaded entity.
     */
    public SplashResponse.Entity getLoadedEntity() {
        return entity;
    }

    /**
     * Load ad
     *
     * @param listener the {@link com.peltelin.driver.splash.SplashImageView.AdListener} to get ad image.
     */
    public void loadAd(@Nullable AdListener listener) {
        // With no network, no callback is registered and nothing loads, so the caller never hears
        // back.
        if (!DeviceUtil.Network.isAvailable()) {
            return;
        }
        loadListener = listener;
        // Replaces whatever listener was set on the shared SplashManager before.
        SplashManager.getInstance().setSplashListener(new SplashManager.SplashListener() {
            @Override
            public void onSplashDismissed() {
                // Callbacks that arrive after the view is detached are dropped.
                if (!attached) {
                    return;
                }
                if (loadListener != null) {
                    loadListener.onSplashDismissed();
                }
            }

            @Override
            public void onSplashImageReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap splashImage) {
                if (!attached) {
                    return;
                }
                setImageBitmap(splashImage);
                setVisibility(VISIBLE);
                EventTracker.trackMktResourceSwitch("splash", entity.logData);
                // Stored before the listener is notified so that it can read the ad through
                // getLoadedEntity, as SplashActivity.showAdViews does.
                SplashImageView.this.entity = entity;
                // Goes through super because this class's own setOnClickListener discards every
                // listener.
                SplashImageView.super.setOnClickListener(SplashImageView.this);
                if (loadListener != null) {
                    loadListener.onSplashImageReady(entity, splashImage);
                }
                AdTrackHelper.INSTANCE.reportTracks(entity.impTracks);
            }
        });
        SplashManager.getInstance().loadSplash();
    }

    @Override
    public final void setOnClickListener(@Nullable OnClickListener listener) {
        // disable others
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Close tracks are reported only when an ad image was actually shown.
        if (this.entity != null) {
            AdTrackHelper.INSTANCE.reportTracks(entity.closeTracks);
        }
        SplashManager.getInstance().cancel();
        this.attached = false;

        this.entity = null;
        this.loadListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Ad clicks are handled through the link button of SplashActivity.
    }

    public void setTargetIntentAfterAdClosed(Intent targetIntent) {
        this.targetIntent = targetIntent;
    }

    // Bypasses the disabled setOnClickListener override.
    private void superSetOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }
}
