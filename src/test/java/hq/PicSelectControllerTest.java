/*
 * Drives the report's picture controller on a Robolectric FragmentActivity. It covers a gallery
 * pick, a camera shot with and without the camera permission, size-limited compression, and the
 * preview page with its confirm and cancel answers. Callback results land in fields that the tests
 * poll for while idling the main looper, because compression reports back from another thread.
 * setUp gives each test a fresh activity and controller. tearDown releases the controller, stops
 * its executor, destroys the activity and empties FileProvider's static root cache.
 */
package hq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.supply.pic.PicDisplayActivity;
import com.didi.sdk.keyreport.tools.PermissionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import prefs.FetchConfigPrefs;

/**
 * The report's picture picker: a photo picked from the gallery is compressed off the main thread
 * and handed back as a file with its FileProvider Uri; the preview's confirm clears the temp files.
 */
@RunWith(RobolectricTestRunner.class)
public class PicSelectControllerTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private PicSelectController picker;
    /**
     * Last file and Uri handed to onCompressed. Both are null when the controller reports that no
     * file could be made.
     */
    private File compressed;
    private Uri compressedUri;
    /**
     * Call counts: one for onPicConfirmed, and one for every onCompressed call, failures included.
     */
    private int confirmed;
    private int compressReports;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        picker = new PicSelectController(activity, new PicSelectController.Callback() {
            @Override
            public void onCompressed(File file, Uri uri) {
                compressed = file;
                compressedUri = uri;
                compressReports++;
            }

            @Override
            public void onPicConfirmed() {
                confirmed++;
            }
        });
        // The limits are 150 KB per file and a box of 800 by 600 pixels, as the size assertions
        // below check.
        picker.setLimits(150 * 1024, 800, 600);
    }

    @After
    public void tearDown() throws Exception {
        picker.release();
        // shutdownNow stops any compression still running, so that it cannot post into the next
        // test.
        picker.executor.shutdownNow();
        controller.pause().stop().destroy();
        // FileProvider keeps the files root of this test's app; the next test has another one.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it can only be reached and emptied by reflection.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void pickedPhotoIsCompressedAndHandedBackWithItsProviderUri() throws Exception {
        File source = new File(activity.getCacheDir(), "picked.jpg");
        // A 2400 by 1800 image at full JPEG quality, far above the 150 KB limit and with the same
        // 4:3 shape as the 800 by 600 box.
        Bitmap bitmap = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        picker.selectPhoto();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The gallery's answer is simulated with a file Uri pointing to the source image.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));

        // The controller reports the result back through the main looper, so the test idles the
        // looper and sleeps until a file arrives or 60 seconds pass.
        long end = System.currentTimeMillis() + 60_000;
        while (compressed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("compressed file handed back", compressed);
        assertTrue(compressed.length() > 0 && compressed.length() <= 150 * 1024);
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(compressed.getAbsolutePath(), bounds);
        // 2400x1800 halves to 1200x900, which is still wider than 800. Halving again gives
        // 600x450, which fits the box.
        assertEquals("fits 800x600", "600x450", bounds.outWidth + "x" + bounds.outHeight);
        // The file name starts with TMP_PREFIX, and the controller keeps its path for
        // getCompressFilePath.
        assertTrue(compressed.getName().startsWith(PicSelectController.TMP_PREFIX));
        assertEquals(compressed.getAbsolutePath(), picker.getCompressFilePath());
        // The Uri goes through the app's FileProvider, whose authority is the package name plus
        // .fileprovider.
        assertEquals("content", compressedUri.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", compressedUri.getAuthority());
    }

    @Test
    public void aCompressionWhoseFileCannotBeMadeIsReportedAsNoFile() throws Exception {
        File source = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // a plain file where the report folder goes, so the compressed file cannot be written
        assertTrue(new File(activity.getExternalFilesDir("images"), PicSelectController.REPORT_DIR).createNewFile());

        // compressImage is called directly, bypassing the gallery, with a small 64 by 48 source.
        picker.compressImage(activity, source.getAbsolutePath());
        long end = System.currentTimeMillis() + 10_000;
        while (compressReports == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The failure still calls onCompressed exactly once, with a null file and a null Uri.
        assertEquals("the failure is reported", 1, compressReports);
        assertNull(compressed);
        assertNull(compressedUri);
    }

    @Test
    public void previewConfirmClearsTempFilesAndReportsWhileCancelKeepsThem() throws Exception {
        Uri original = Uri.parse("content://media/external/images/media/7");
        ShadowActivity shadow = shadowOf(activity);

        // A real temp shot file plays the part of an earlier camera shot, so the test can see
        // whether confirm deletes it.
        picker.takeShotTmpFile = picker.createTmpFile("shot");
        assertTrue(picker.takeShotTmpFile.createNewFile());
        // displayPic opens PicDisplayActivity for a result, with the image Uri under
        // KEY_IMAGE_URL.
        picker.displayPic(original);
        Intent preview = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(PicDisplayActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(original, preview.getParcelableExtra(PicDisplayActivity.KEY_IMAGE_URL));
        // Cancel leaves the confirm count at 0 and the temp file on disk.
        shadow.receiveResult(preview, Activity.RESULT_CANCELED, null);
        assertEquals(0, confirmed);
        assertTrue(picker.takeShotTmpFile.exists());

        // Takes the first preview start off the shadow's queue, so the next peek returns the
        // second one.
        shadow.getNextStartedActivityForResult();
        picker.displayPic(original);
        preview = shadow.peekNextStartedActivityForResult().intent;
        shadow.receiveResult(preview, Activity.RESULT_OK, null);
        assertEquals(1, confirmed);
        // Confirm deletes the temp shot, clears takeShotUri and calls onPicConfirmed exactly once.
        assertFalse(picker.takeShotTmpFile.exists());
        assertNull(picker.takeShotUri);
    }

    @Test
    public void previewPageAnswersOkOnlyOnConfirm() throws Exception {
        File shot = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(activity, PicDisplayActivity.class)
                .putExtra(PicDisplayActivity.KEY_IMAGE_URL, Uri.fromFile(shot));
        ActivityController<PicDisplayActivity> page = Robolectric.buildActivity(PicDisplayActivity.class, intent).setup();
        ShadowActivity shadow = shadowOf(page.get());
        // Before any tap, the page's result is RESULT_CANCELED, so a page left without the confirm
        // tap answers as canceled.
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        android.widget.ImageView image = page.get().findViewById(com.didi.sdk.keyreport.R.id.report_pic_display_image);
        assertNotNull("the picture is shown", image.getDrawable());
        // The confirm button sets RESULT_OK and finishes the page.
        page.get().findViewById(com.didi.sdk.keyreport.R.id.report_pic_display_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void aShotWithoutCameraPermissionAsksWithTheTipOnceThenPlainly() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        ShadowActivity shadow = shadowOf(activity);

        // Without the camera permission, takeShot(true) asks for CAMERA, adds a tip view to the
        // content and records the ask in FetchConfigPrefs.
        picker.takeShot(true);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, first.requestedPermissions);
        assertEquals("the tip shows while the system asks", before + 1, content.getChildCount());
        assertEquals(1L, FetchConfigPrefs.getCamPermRequestCount(activity));
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial removes the tip, and no temp shot file is created.
        assertEquals(before, content.getChildCount());
        assertNull("no camera without the permission", picker.takeShotTmpFile);

        picker.takeShot(true);
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        // On the second ask the stored count is already 1; this ask uses
        // PermissionUtil.REQUEST_CODE and adds no tip.
        assertEquals(PermissionUtil.REQUEST_CODE, second.requestCode);
        assertEquals("no tip the second time", before, content.getChildCount());
    }

    @Test
    public void cameraShotWrittenToTheProviderUriIsCompressedAndShownOnThePreview() throws Exception {
        // With the permission granted and a camera activity registered for ACTION_IMAGE_CAPTURE,
        // takeShot starts the camera instead of asking for permission.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        picker.takeShot(true);
        ShadowActivity shadow = shadowOf(activity);
        Intent shot = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write its picture to a content Uri from this app's FileProvider.
        assertEquals(activity.getPackageName() + ".fileprovider", output.getAuthority());
        // the camera writes through the content resolver, which attaches the manifest's provider
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // After the camera answers OK, the controller compresses the shot that was written.
        shadow.receiveResult(shot, Activity.RESULT_OK, null);

        long end = System.currentTimeMillis() + 60_000;
        while (compressed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("compressed shot handed back", compressed);
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(compressed.getAbsolutePath(), bounds);
        // 1920x1080 halves to 960x540, which is still wider than 800. Halving again gives 480x270,
        // which fits the box.
        assertEquals("halved until it fits 800x600", "480x270", bounds.outWidth + "x" + bounds.outHeight);

        picker.displayPic(compressedUri);
        Intent preview = shadow.peekNextStartedActivityForResult().intent;
        ActivityController<PicDisplayActivity> page = Robolectric.buildActivity(PicDisplayActivity.class, preview).setup();
        android.widget.ImageView image = page.get().findViewById(com.didi.sdk.keyreport.R.id.report_pic_display_image);
        assertNotNull("the shot is shown", image.getDrawable());
        // The preview decodes the compressed shot through its content Uri, at its real width of
        // 480.
        assertEquals(480, image.getDrawable().getIntrinsicWidth());
        page.pause().stop().destroy();
    }
}
