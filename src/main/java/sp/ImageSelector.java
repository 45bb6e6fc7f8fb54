/*
 * Lets an activity get a photo from the camera or a content picker, downsample it, pass the bitmap
 * to a callback, and optionally save a compressed copy or encode images as Base64. Control starts
 * at showSourceDialog, whose menu choice goes through checkPermissionAndOpen to openCamera or
 * openGallery. The host activity must forward its onActivityResult and onRequestPermissionsResult
 * calls here so that results reach handleGalleryResult or handleCameraResult. Both paths end in
 * deliverImage, which decodes through resizeImageIfNecessary using the size set by configure.
 * pendingUri holds the camera output location between launch and result and is cleared after every
 * decode, while currentPath holds the compressed file written by compressInBackground on a worker
 * thread.
 */
package sp;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.permission.Permisssion;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;

import deviceinfo.DeviceInfo;
import permission.PermissionTipHelper;

/**
 *  Helper class for selecting/capturing images from camera/gallery
 */
public class ImageSelector {
    /**
     * Request codes for startActivityForResult and requestPermissions; onActivityResult and
     * onRequestPermissionsResult dispatch on these values, so they must not clash with other codes
     * the host activity uses.
     */
    public static final int REQUEST_GALLERY = 100;
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_STORAGE_PERMISSION = 102;
    public static final int REQUEST_CAMERA_PERMISSION = 103; // camera runtime permission

    public Activity activity;
    public ImageCallback listener;
    public ImageMenuDialog menuDialog; // pop up menu for selecting opening camera or gallery
    public static final String IMAGE_MIME_TYPE = "image/*";
    /**
     * Fixed at construction; it selects the FileProvider authority in openCamera and is passed to
     * the menu dialog when that dialog is first built.
     */
    public boolean useAltProvider = false;

    /**
     * Camera output location: set by openCamera or withPendingUri, read by handleCameraResult, and
     * reset to null by cleanupTempFile, which also runs at the end of every resizeImageIfNecessary
     * call.
     */
    public Uri pendingUri;
    /**
     * These three are set only through configure and stay 0 until then, so resizeImageIfNecessary
     * and bitmapToBase64 depend on a successful configure call.
     */
    public int quality;
    public int width;
    public int height;
    /**
     * The image path, path to compressed Image file with same orientation as original file
     */
    public String currentPath;

    /**
     * Any activities or fragments that want to handle events of ImageSelector should implement this interface
     */
    public interface ImageCallback {
        int DEFAULT_SOURCE = 1;
        /**
         * Deliver resized image from camera or gallery
         * @param image bitmap resized, or null when the selector is reset
         */
        void onImageReady(Bitmap image);

        /**
         * @param source op source
         */
        void onSourceSelected(int source);
    }



    /**
     * Every intent, permission request, content resolver and toast goes through the activity. The
     * listener may be null; deliverImage and reset then skip the callback.
     */
    public ImageSelector(Activity activity, ImageCallback listener, boolean useAltProvider){
        if (activity == null) {
            throw new InvalidParameterException("the param should not be null");
        }
        this.useAltProvider = useAltProvider;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Open dialog for selecting image source
     */
    public void openSourceDialog() {
        showSourceDialog();
    }

    /**
     * Builds the menu dialog only on the first call, over the activity's root content view, and
     * reuses it afterwards. Item 0 means camera and item 1 means gallery; any other index is
     * ignored.
     */
    public final void showSourceDialog() {
        if (menuDialog == null) {
            menuDialog = new ImageMenuDialog(
                    activity,
                    activity.findViewById(android.R.id.content),
                    activity.getResources().getStringArray(R.array.avatar_menu),
                    useAltProvider);
            menuDialog.setItemClickListener(new ImageMenuDialog.ItemClickListener() {
                @Override
                public void onItemSelected(int which) {
                    if (which == 0) {
                        checkPermissionAndOpen(0);
                    } else if (which == 1) {
                        checkPermissionAndOpen(1);
                    }
                }
            });
        }
        menuDialog.show();
    }

    /**
     * Only the gallery and camera request codes are handled here; results for any other code are
     * left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_GALLERY:
                handleGalleryResult(requestCode, resultCode, data);
                break;
            case REQUEST_CAMERA:
                handleCameraResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Create/open pendingUri for storing image from camera and gallery
    ///////////////////////////////////////////////////////////////////////////
    public final void openCamera(Activity activity) {
        // With the camera permission already held, a temporary file is created and handed to the
        // camera app as a FileProvider content URI in EXTRA_OUTPUT.
        if (CommonUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
            File file = CommonUtil.createImageFile(this.activity);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority depends on useAltProvider and the running app's package name. One
            // package with useAltProvider gets its own authority and a file from
            // createAltImageFile. Another fixed package gets the library authority. Otherwise,
            // when useAltProvider is off, the authority is the package name plus a fixed suffix.
            // With useAltProvider on in any other package, authority keeps its initial value.
            String authority = "";
            if(useAltProvider && DeviceInfo.getAppNameFor(this.activity.getApplicationContext()).equalsIgnoreCase("com.sdu.didi.gsui")){
                authority = "com.sdu.didi.gsui.fileprovider";
                file = CommonUtil.createAltImageFile(this.activity);
            }else if(DeviceInfo.getAppNameFor(this.activity.getApplicationContext()).equalsIgnoreCase("com.didi.sdk.onekey_report")) {
                authority = "com.didi.sdk.keyreport.fileprovider";
            }else if(!useAltProvider){
                authority = DeviceInfo.getAppNameFor(this.activity.getApplicationContext())+".com.didi.sdk.fileprovider";
            }

            // Any exception while building the URI ends the call without launching the camera, and
            // pendingUri keeps its earlier value.
            try {
                pendingUri = FileProvider.getUriForFile(this.activity.getApplicationContext(), authority, file);
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            // If no app can handle the capture intent, cleanupTempFile discards the pending state
            // so no stale pendingUri is left behind.
            if (cameraIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                if (pendingUri == null) {
                    return;
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingUri);
                this.activity.startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                // Activity not found
                cleanupTempFile();
            }
        } else {
            // Without the permission, the rationale case shows a tip and asks for the camera
            // permission with request code 1024; otherwise only a toast is shown and nothing is
            // requested.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                PermissionTipHelper.INSTANCE.show(this.activity, Permisssion.CAMERA);
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1024);
            } else {
                Toast.makeText(activity, activity.getString(R.string.report_more_address_permission_camera), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Asks for any openable content with an image MIME type; the result comes back through
     * onActivityResult with REQUEST_GALLERY. If no app resolves the intent, nothing happens.
     */
    public final void openGallery() {
        Intent intent = new Intent();
        // Handle select image
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType(IMAGE_MIME_TYPE);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    /**
     * @return the Uri of the pending camera image, may be NULL
     */
    public Uri getPhotoUri() {
        return pendingUri;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    ///////////////////////////////////////////////////////////////////////////
    // For checking runtime permissions
    ///////////////////////////////////////////////////////////////////////////

    public final void checkPermissionAndOpen(int which) {

        if (activity == null) {
            return;
        }

        boolean canCamera = ContextCompat.checkSelfPermission(
                activity.getApplicationContext(), Manifest.permission.CAMERA) ==  PackageManager.PERMISSION_GRANTED;

        // Only the camera choice (0) can need a runtime permission here; the gallery choice (1)
        // never adds one.
        ArrayList<String> permissionList = new ArrayList<>();
        if (which == 0 && !canCamera) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        // The array is either null or holds only the camera permission. The first branch therefore
        // runs for the gallery and for a camera that is already allowed. A missing permission is
        // requested with REQUEST_CAMERA_PERMISSION, and onRequestPermissionsResult then opens the
        // camera.
        String[] permissions = permissionList.size() > 0 ? permissionList.toArray(new String[permissionList.size()]) : null;
        if (permissions == null || permissions.length <= 0) {
            if (which == 0) {
                openCamera(activity);
            } else if (which == 1) {
                openGallery();
            }

        } else {
            PermissionTipHelper.INSTANCE.show(activity, Permisssion.EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * Dismisses any permission tip first, whatever the code. Both handled codes behave the same:
     * the camera opens only if the result array is non-empty and every entry is granted. An empty
     * array or any denial opens nothing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        PermissionTipHelper.INSTANCE.dismiss();
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                if (grantResults.length > 0) {
                    boolean isSuccess = true;
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            list.add(permissions[i]);
                            isSuccess = false;
                        }
                    }
                    if (isSuccess) {
                        openCamera(activity);
                    }
                }
            }
            break;
            case REQUEST_CAMERA_PERMISSION: {
                if (grantResults.length > 0) {
                    boolean isSuccess = true;
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            list.add(permissions[i]);
                            isSuccess = false;
                        }
                    }
                    if (isSuccess) {
                        openCamera(activity);
                    }
                }
            }
            break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Handle the result from gallery and camera
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Handle the image selected from gallery
     * @param resultCode result status
     * @param data intent data containing the reference to select image
     */
    public void handleGalleryResult(int requestCode, int resultCode, Intent data) {
        // Needs a successful result that carries a data URI; a cancelled pick or missing data does
        // nothing, and the listener is not called.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            if (imageUri == null) {
                return;
            }
            String mimeType = CommonUtil.getMimeType(activity, imageUri);

            // The MIME type is looked up through the content URI, so a picked item that does not
            // report an image type is only logged and never decoded.
            if (mimeType != null && mimeType.startsWith("image/")) {
                deliverImage(imageUri);

            } else {
                LogUtil.warn("ReportJoey", "No Choosing a image uri:%s", imageUri);
            }
        }
    }

    /**
     * Handle the image captured by camera into pendingUri
     *
     * @param resultCode Sucess or fail
     * @param data extra data
     */
    public void handleCameraResult(int requestCode, int resultCode, Intent data) {
        // On success the file the camera wrote to pendingUri is decoded. On cancel or failure, or
        // when pendingUri is null, the temporary file is deleted and pendingUri cleared.
        if (resultCode == Activity.RESULT_OK) {
            if (pendingUri != null) {
                deliverImage(pendingUri);
            } else {
                cleanupTempFile();
            }
        } else {
            cleanupTempFile();
        }
    }

    public final void deliverImage(Uri selectedImage) {
        // The bitmap may be null when decoding fails, and the listener receives it as is. Because
        // resizeImageIfNecessary always calls cleanupTempFile, pendingUri is null after this line.
        Bitmap image = resizeImageIfNecessary(selectedImage);
        if (listener != null) {
            listener.onImageReady(image);
        }
        Toast.makeText(activity, activity.getString(R.string.report_more_address_permission_sdcard_write),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Deletes the file at the URI's path and clears pendingUri, so any later call does nothing
     * until a new URI is set.
     */
    public final void cleanupTempFile() {
        if (pendingUri != null) {
            // Delete the pending file
            File imageFile = new File(pendingUri.getPath());
            deleteFile(imageFile);
            pendingUri = null;
        }
    }

    /**
     * @param file file instance to be deleted
     */
    public final void deleteFile(File file) {
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Decodes in two passes: the first reads only the image bounds and the second decodes pixels
     * with the chosen inSampleSize.
     */
    public final Bitmap resizeImageIfNecessary(Uri imageUri) {
        Bitmap srcBitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imageUri), null, options);

            int photoWidth = options.outWidth;
            int photoHeight = options.outHeight;

            int targetW;
            int targetH;

            // With known bounds, the sample size aims for at most width*height pixels from
            // configure. Example: configure(800, 600, q) and a 4000x3000 photo give a limit of
            // 480000 pixels. computeSampleSize returns 5, and calculateInSampleSize rounds that to
            // 8.
            if (photoWidth > 0 && photoHeight > 0) {
                targetW = width;
                targetH = height;
                options.inSampleSize = calculateInSampleSize(options, -1, targetW * targetH);
            } else {// Bounds unknown: derive the sample size from the file length
                if (imageUri != null) {
                    String path = imageUri.getPath();
                    if (ContentResolver.SCHEME_CONTENT.equals(imageUri.getScheme())) {
                        path = CommonUtil.getRealPath(imageUri, activity.getContentResolver());
                    }
                    // When a content URI cannot be mapped to a file path, the method returns null
                    // before any pixel decoding; the finally block still runs cleanupTempFile.
                    if (TextUtils.isEmpty(path)) {
                        LogUtil.warn("ReportJoey", "resizeImageIfNecessary null bitmap.");
                        return null;
                    }
                    File file = new File(path);

                    // The fallback gives one sample step per 204800 bytes of file length. A
                    // 1,024,000-byte file gives 5. A file under 204800 bytes gives 0, which
                    // BitmapFactory treats as 1, so no downsampling.
                    options.inSampleSize = (int)( file.length() / 204800);
                }
            }

            options.inJustDecodeBounds = false;

            // The stream is opened a second time because the bounds-only pass has already read the
            // first one.
            srcBitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imageUri), null, options);

        } catch (Exception e) {
            // Any exception, such as a failed stream open, is logged, and the method returns
            // whatever srcBitmap holds, normally null.
            recycleBitmap(srcBitmap);
            LogUtil.error("ReportJoey", e, "resizeImageIfNecessary.");
        } finally {
            // Runs on every exit, including the early null return, so pendingUri and its file are
            // discarded after each decode, whether or not the decoded URI came from the camera.
            cleanupTempFile();
        }
        return srcBitmap;
    }


    /**
     * Rounds the raw sample size up to a power of two when it is at most 8, and up to a multiple
     * of 8 above that. Examples: 3 becomes 4, 5 becomes 8, 13 becomes 16 and 17 becomes 24.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;

        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * set the initial value of scale according to image size
     *
     * @param options option set for decodeStream
     * @param minSideLength minimum side length, -1 for none
     * @param maxNumOfPixels maximum number of pixels, -1 for none
     * @return the initial sample size
     */
    public final int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // lowerBound is the smallest factor that brings the pixel count within maxNumOfPixels;
        // 4000x3000 with a 480000 limit gives ceil(sqrt(25)) = 5. upperBound comes from
        // minSideLength, or is 128 when that is -1. The lower bound wins whenever it exceeds the
        // upper bound. Otherwise the result is 1 when both limits are -1, lowerBound when only a
        // pixel limit is given, and upperBound in all other cases.
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound;

        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            upperBound = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }

        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Recycles only a bitmap that exists and is not yet recycled, so calling it with null or twice
     * is harmless.
     */
    public final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Destroy the data members for next processing
     */
    public boolean reset() {
        // Tells the listener about the reset with a null image, then deletes the compressed copy
        // from compressInBackground and any pending camera file. Always returns true.
        if (listener != null){
            listener.onImageReady(null);
        }

        // delete the local image file
        CommonUtil.deleteFile(currentPath);
        currentPath = null;

        cleanupTempFile();
        return true;
    }

    /**
     * Encodes without line breaks. Null or empty input, and any encoding exception, give an empty
     * string.
     */
    public String toBase64(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            try {
                // Use NO_WRAP flag to remove all "\n" chars
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            } catch (Exception ex) {
                // no need to log
            }
        }
        return "";
    }

    /**
     * Sets the camera output URI directly and returns this for chaining; handleCameraResult then
     * decodes that URI after a successful result.
     */
    public ImageSelector withPendingUri(Uri uri){
        this.pendingUri = uri;
        return this;
    }

    /**
     * Compresses to JPEG at the configured quality, which is 0 until configure succeeds, then
     * Base64-encodes the bytes. A null image gives an empty string.
     */
    public final String bitmapToBase64(Bitmap image) {
        String result ="";
        if (image != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, quality, stream);

            byte[] data = stream.toByteArray();
            result = toBase64(data);
        }
        return result;
    }

    /**
     * All three values are applied together or not at all. Width and height must be positive and
     * quality must be in 1..100, so configure(800, 600, 0) leaves the earlier settings untouched.
     */
    public ImageSelector configure(int width, int height, int quality) {
        if (width > 0 && height > 0 && quality > 0 && quality <= 100) {
            this.height = height;
            this.width = width;
            this.quality = quality;
        }
        return this;
    }
    /**
     * @param image    bitmap to be saved into a file
     * @param imageUri Uri of current bitmap, settings, such as Exif..
     */
    public final void compressInBackground(final Uri imageUri, final Bitmap image) {
        // Returns at once for a null URI or a null or recycled bitmap; otherwise all work runs on
        // a new thread, which keeps using the bitmap after this method returns.
        if (imageUri == null || image == null || image.isRecycled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                final String path = imageUri.getPath();
                String fileNameWithExtension = null;

                // Try to get saveFile name from Uri
                // like content://com.android.providers.media.documents/document/image%3A4825?
                if (ContentResolver.SCHEME_CONTENT.equals(imageUri.getScheme())) {
                    // Content URIs take their display name from the resolver, and other URIs use
                    // the last path segment. An empty name stops the work before anything is
                    // saved.
                    fileNameWithExtension = CommonUtil.getFileName(imageUri, activity.getContentResolver());
                } else {
                    // File scheme: file:///mnt/sdcard/xxx.jpg
                    fileNameWithExtension = path.substring(path.lastIndexOf(File.separator) + 1);
                }
                if (TextUtils.isEmpty(fileNameWithExtension)) {
                    LogUtil.warn("ReportJoey", "fileNameWithExtension empty!");
                    return;
                }
                // The compressed copy is saved under the same file name, and its path is logged
                // and later stored in currentPath.
                String compressFilePath = CommonUtil.saveCompressedBitmap(activity, fileNameWithExtension, image);
                LogUtil.info("ReportJoey", "Compress Image, compressFilePath:%s", compressFilePath);

                // Try to get location info

                try {
                    // Copies only the GPS latitude and longitude from the original image's EXIF
                    // into the compressed file, and only when both exist. Any failure here, such
                    // as an unresolvable path, is ignored and does not stop currentPath from being
                    // set.
                    String originImagePath = CommonUtil.getRealPath(imageUri, activity.getContentResolver());
                    ExifInterface originExif = new ExifInterface(originImagePath);
                    String lat = originExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    String lon = originExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    if (lon != null && lat != null) {
                        ExifInterface compressExif = new ExifInterface(compressFilePath);
                        compressExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lon);
                        compressExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lat);
                        compressExif.saveAttributes();
                    }
                } catch (Exception e) {
                }

                // Assigned on the worker thread; until this line runs, getCurrentPath still
                // returns the earlier value, possibly null.
                currentPath = compressFilePath;
            }
        }).start();

    }
}
