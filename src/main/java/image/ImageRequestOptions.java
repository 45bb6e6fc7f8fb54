/*
 * Builds Glide request options through a subclass of RequestOptions, so that every chained setter
 * returns ImageRequestOptions instead of the base type. Each static with* factory creates a new
 * instance and applies one setting through the matching overridden setter. Each get*Options method
 * lazily builds one shared instance, applies one transformation to it and then marks it autoClone,
 * so later chained calls work on a copy. Each instance override calls the base method and casts
 * its result, which keeps fluent chains such as withSize(100).centerCrop() typed as
 * ImageRequestOptions.
 */
package image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Setters inherited from RequestOptions but not overridden here still return the base type, so a
 * chain through one of them loses the ImageRequestOptions type for the calls after it.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSize(int size) {
        // Glide treats a single size as a square target, so withSize(200) requests a 200 by 200
        // result, the same as withDimensions(200, 200).
        return new ImageRequestOptions().override(size);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withDimensions(int w, int h) {
        return new ImageRequestOptions().override(w, h);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPlaceholderResource(@DrawableRes int id) {
        return new ImageRequestOptions().placeholder(id);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
        // A null drawable is accepted here and passed to the base setter unchanged.
        return new ImageRequestOptions().placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withPriority(@NonNull Priority pri) {
        return new ImageRequestOptions().priority(pri);
    }

    
    @CheckResult
    @NonNull
    public static ImageRequestOptions withFormat(@NonNull DecodeFormat format) {
        return new ImageRequestOptions().format(format);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return new ImageRequestOptions().diskCacheStrategy(strategy);
    }

    
    @CheckResult
    @NonNull
    public static ImageRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat fo) {
        return new ImageRequestOptions().encodeFormat(fo);
    }

   
    /**
     * Public and mutable, this holds the shared centerCrop instance once getCenterCropOptions has
     * run; it stays null until that first call.
     */
    public static ImageRequestOptions centerCropOptions = null;

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public static ImageRequestOptions getCenterCropOptions() {
        // The check runs on each call, but the instance is built only on the first one; every
        // later call returns that same object.
        if (centerCropOptions == null) {
            // autoClone has to come after centerCrop: in the reverse order the centerCrop call
            // would act on a clone, and the cached object would end up without the crop. With
            // autoClone last, any setter a caller chains onto the shared instance runs on a copy,
            // so the cached options stay unchanged for other callers.
            centerCropOptions =
                    new ImageRequestOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withErrorResource(@DrawableRes int id) {
        return new ImageRequestOptions().error(id);
    }

    public static ImageRequestOptions dontAnimateOptions = null;

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public static ImageRequestOptions getDontAnimateOptions() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions =
                    new ImageRequestOptions().dontAnimate().autoClone();
        }
        return dontAnimateOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withFrame(@IntRange(from = 0) long fram) {
        // The annotation limits the frame value to zero or more; it is stored as a request option
        // rather than checked here.
        return new ImageRequestOptions().frame(fram);
    }

    public static ImageRequestOptions fitCenterOptions = null;

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public static ImageRequestOptions getFitCenterOptions() {
        if (fitCenterOptions == null) {
            fitCenterOptions =
                    new ImageRequestOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withTransformation(@NonNull Transformation<Bitmap> t) {
        return new ImageRequestOptions().transform(t);
    }

    public static ImageRequestOptions dontTransformOptions = null;

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public static ImageRequestOptions getDontTransformOptions() {
        if (dontTransformOptions == null) {
            dontTransformOptions =
                    new ImageRequestOptions().dontTransform().autoClone();
        }
        return dontTransformOptions;
    }

    @CheckResult
    @NonNull
    public static <T> ImageRequestOptions withOption(@NonNull Option<T> option, @NonNull T t) {
        // Works for any option type T, because set pairs the typed Option key with a value of that
        // same type.
        return new ImageRequestOptions().set(option, t);
    }

    /**
     * Unlike the other cached fields, this one has no initializer, but as a static reference it
     * still starts as null, so the lazy check in getCenterInsideOptions behaves the same.
     */
    public static ImageRequestOptions centerInsideOptions;

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public static ImageRequestOptions getCenterInsideOptions() {
        if (centerInsideOptions == null) {
            centerInsideOptions =
                    new ImageRequestOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    
    @CheckResult
    @NonNull
    public static ImageRequestOptions withDownsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return new ImageRequestOptions().downsample(downsampleStrategy);
    }

    
    @CheckResult
    @NonNull
    public static ImageRequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
        // The resource class decides what the load decodes into, for example Bitmap rather than
        // Drawable.
        return new ImageRequestOptions().decode(resourceClass);
    }

    public static ImageRequestOptions circleCropOptions = null;

    @SuppressWarnings("CheckResult")
    @CheckResult
    @NonNull
    public static ImageRequestOptions getCircleCropOptions() {
        if (circleCropOptions == null) {
            circleCropOptions =
                    new ImageRequestOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withEncodeQuality(@IntRange(from = 0, to = 100) int qualit) {
        // The range 0 to 100 comes only from the annotation; the value is passed to the base
        // setter as given and applies when a Bitmap is encoded with encodeFormat.
        return new ImageRequestOptions().encodeQuality(qualit);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withNullableErrorDrawable(@Nullable Drawable dr) {
        return new ImageRequestOptions().error(dr);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSignature(@NonNull Key k) {
        // The key becomes part of Glide's cache key, so giving a load a different signature makes
        // it miss results that were cached under the old one.
        return new ImageRequestOptions().signature(k);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMult) {
        // The annotation keeps the multiplier between 0 and 1; for example, 0.5 on a 400 by 300
        // target asks for roughly 200 by 150.
        return new ImageRequestOptions().sizeMultiplier(sizeMult);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions withSkipMemoryCache(boolean skipCache) {
        return new ImageRequestOptions().skipMemoryCache(skipCache);
    }

    
    @CheckResult
    @NonNull
    public static ImageRequestOptions withTimeout(@IntRange(from = 0) int ti) {
        return new ImageRequestOptions().timeout(ti);
    }

    // Overridden for covariant return types
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        // The cast holds because the base setter returns either this object or, once autoClone is
        // set, a clone; clone keeps the runtime class, so that clone is also an
        // ImageRequestOptions.
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, a load whose result is not already in a cache fails instead of fetching the
        // source.
        return (ImageRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCenterInside() {
        // The optional variants skip resource types that have no matching transformation, while
        // centerInside and the other plain variants require one.
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    public ImageRequestOptions lock() {
        // After lock, any later setter call on this object throws instead of changing it; the base
        // method returns this object, so the cast keeps the subclass type.
        return (ImageRequestOptions) super.lock();
    }

    @Override
    @NonNull
    public ImageRequestOptions autoClone() {
        // Once set, every setter first clones this object and changes the copy, so the original is
        // never modified; the get*Options caches depend on this.
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions override(int size) {
        // Delegates to the base single-size override, which uses the size for both width and
        // height.
        return (ImageRequestOptions) super.override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions error(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions error(@Nullable Drawable drawable) {
        // A null drawable is accepted and passed through unchanged.
        return (ImageRequestOptions) super.error(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions fallback(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageRequestOptions) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions format(@NonNull DecodeFormat format) {
        return (ImageRequestOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (ImageRequestOptions) super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions disallowHardwareConfig() {
        return (ImageRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fallback(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions frame(@IntRange(from = 0) long value) {
        return (ImageRequestOptions) super.frame(value);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        // The base clone returns a copy of the same runtime class, which is why the cast succeeds;
        // a clone made from a locked object can be changed again.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions dontTransform() {
        // Removes transformations already set on this object, including one taken from a cached
        // get*Options instance through autoClone.
        return (ImageRequestOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Values that are set in o replace the ones held here, so the order of apply calls decides
        // which setting wins when both set the same field.
        return (ImageRequestOptions) super.apply(o);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestOptions optionalTransform(@NonNull Class<Y> resourceClass,
                                                 @NonNull Transformation<Y> transformation) {
        return (ImageRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> ImageRequestOptions set(@NonNull Option<Y> y, @NonNull Y value) {
        // Calling set again with the same Option key replaces the earlier value for that key.
        return (ImageRequestOptions) super.set(y, value);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions signature(@NonNull Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions skipMemoryCache(boolean skip) {
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions theme(@Nullable Resources.Theme theme) {
        // The theme may be null; it is passed to the base setter unchanged.
        return (ImageRequestOptions) super.theme(theme);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions timeout(@IntRange(from = 0) int value) {
        // The annotation only limits the value to zero or more; the base setter stores it as a
        // request option.
        return (ImageRequestOptions) super.timeout(value);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Uses the non-optional form, so the load requires a transformation for the decoded
        // resource type, unlike optionalTransform.
        return (ImageRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public <Y> ImageRequestOptions transform(@NonNull Class<Y> resourceClass,
                                         @NonNull Transformation<Y> transformation) {
        return (ImageRequestOptions) super.transform(resourceClass, transformation);
    }

    @CheckResult
    @SafeVarargs
    @Override
    @NonNull
    public final ImageRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // The transformations are applied together in the order given; the method is final because
        // @SafeVarargs needs an instance method that cannot be overridden.
        return (ImageRequestOptions) super.transform(transformations);
    }

    @CheckResult
    @SuppressWarnings({"unchecked", "varargs"})
    @Override
    @Deprecated
    @SafeVarargs
    @NonNull
    public final ImageRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated, and it only forwards to the base transforms, which takes the same varargs as
        // transform.
        return (ImageRequestOptions) super.transforms(transformations);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions useAnimationPool(boolean flag) {
        // The flag is passed straight to the base setter and returned with the same cast as the
        // other overrides.
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    @CheckResult
    @Override
    @NonNull
    public ImageRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Like the other overrides, this forwards the flag and casts the base result back to
        // ImageRequestOptions.
        return (ImageRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
