/*
 * Places speed-camera bubbles on the navigation map and keeps them in step with the ready,
 * route-visibility and night state reported through CameraCallback. onSectionsUpdated registers
 * the bitmap loader and sets each camera's side from its screen position. It then builds a Bubble
 * through buildBubble, using photo or speed-limit styling sized from cached bitmap measurements
 * and padding tables, and stores it in bubbleItems with a collision-only helper bubble. While not
 * ready, incoming cameras wait in pendingCameras and are built once readiness returns; losing
 * readiness only takes bubbles off the map. Night or route changes rebuild every stored bubble in
 * place and then rerun collision handling once. The size caches and padding tables are static, so
 * every instance shares them.
 */
package app.navigation2;

import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.bubble.BubbleParams;
import com.didi.hawiinav.outer.navigation.bubble.BubbleResources;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleLayer;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.BubbleOverlayFactory;
import com.didi.map.base.bubble.NullBubbleBitmapOpt;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BubbleOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;

import app.map.util.MapHelper;
import app.navigation.CameraInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every map access goes through the DidiMap returned by naviController, so while it returns null
 * no bubble reaches the map and no loader is registered.
 */
public class CameraSpeedBubbles implements CameraCallback {

    public static final String DISPLAY_TAG = "CameraLimitSpeedDisplay_v2";
    public static final int PADDING_BORDER = 15;
    public static final int MARKER_GAP = 4;
    /**
     * Used as the bubble type and, through BubbleManager.getCollisionType, as the collision type
     * of every camera bubble built here.
     */
    public static final int DEFAULT_TYPE = 4;

    /**
     * Style values are the camera's side. updateSide only assigns STYLE_MID for the left screen
     * half or STYLE_ALT for the right, while the two-rect layouts request styles 0 and 2 directly.
     */
    public static final byte STYLE_NONE = 0;
    public static final byte STYLE_ALT = 1;
    public static final byte STYLE_MID = 2;
    public static final byte STYLE_BIG = 3;

    public static final int DEFAULT_OFFSET = 0;

    public static final int COLOR_BLACK = Color.parseColor("#000000");
    public static final int COLOR_WHITE = Color.parseColor("#ffffff");
    public static final int COLOR_NIGHT_TEXT = Color.parseColor("#ffffff");

    /**
     * Collision margin for the two-rect layouts and an entry in both padding tables; replaced by
     * 12dp the first time either builder measures an icon with a non-zero width.
     */
    public static int bubblePadding = 34;
    /**
     * Four paddings per row for the speed-limit layouts: buildLimitBubble adds entries 0 and 2 to
     * the text width and entries 1 and 3 to its height. Rows 0 and 1 serve styles 0 and 1, rows 2
     * and 3 serve styles 2 and 3. These raw values are swapped for dp-based ones on the first
     * successful measurement.
     */
    public static int[][] PADDING_TABLE = new int[][]{
            {20, PADDING_BORDER, 4, DEFAULT_OFFSET},
            {DEFAULT_OFFSET, DEFAULT_OFFSET, 34, DEFAULT_OFFSET},

            {4, PADDING_BORDER, 20, DEFAULT_OFFSET},
            {34, DEFAULT_OFFSET, DEFAULT_OFFSET, DEFAULT_OFFSET}};

    /**
     * Photo-layout counterpart with six rows: rows 0 to 2 give the image, sub-text and badge
     * paddings for styles 0 and 1, and rows 3 to 5 do the same for styles 2 and 3.
     */
    public static int[][] PADDING_TABLE_V2 = new int[][]{
            {13, 0, 2, DEFAULT_OFFSET},
            {DEFAULT_OFFSET, DEFAULT_OFFSET, 34, DEFAULT_OFFSET},

            {13, 21, 2, DEFAULT_OFFSET},
            {2, DEFAULT_OFFSET, 13, DEFAULT_OFFSET},

            {34, DEFAULT_OFFSET, DEFAULT_OFFSET, DEFAULT_OFFSET},
            {2, 21, 13, DEFAULT_OFFSET}};

    /**
     * Side of the square collision helper bubble; reset to 25dp by whichever builder measures
     * first.
     */
    public static int ICON_SIZE = 40;

    /**
     * Indexed [night ? 1 : 0][style], giving the three image paths passed to
     * BubbleParams.setImages. Entry [0][0][2] is the piece whose size the speed-limit builder
     * caches.
     */
    public static final String[][][] IMAGE_TABLE = new String[][][]{
            {
                    {"", "navi/camera_speed_bg_left.9.png", "navi/camera_speed_bg_lt_3.png"},
                    {"", "navi/camera_speed_bg_left.9.png", "navi/camera_speed_bg_lb_3.png"},
                    {"navi/camera_speed_bg_rt_1.png", "navi/camera_speed_bg_rb_3.9.png", ""},
                    {"navi/camera_speed_bg_rb_1.png", "navi/camera_speed_bg_rb_3.9.png", ""}
            },
            {
                    {"", "navi/camera_speed_bg_left_night.9.png", "navi/camera_speed_bg_lt_3_night.png"},
                    {"", "navi/camera_speed_bg_left_night.9.png", "navi/camera_speed_bg_lb_3_night.png"},
                    {"navi/camera_speed_bg_rt_1_night.png", "navi/camera_speed_bg_rb_3_night.9.png", ""},
                    {"navi/camera_speed_bg_rb_1_night.png", "navi/camera_speed_bg_rb_3_night.9.png", ""}
            }
    };

    /**
     * Indexed by style only, with no night variant; entry [0][2] is measured once into
     * photoBitmapSize.
     */
    public static final String[][] PHOTO_IMAGE_TABLE = new String[][]{
            {"", "navi/camera_speed_photo_bg_left.9.png", "navi/camera_speed_photo_bg_lt_3.png"},
            {"", "navi/camera_speed_photo_bg_left.9.png", "navi/camera_speed_photo_bg_lb_3.png"},
            {"navi/camera_speed_photo_bg_rt_1.png", "navi/camera_speed_photo_bg_rb.9.png", ""},
            {"navi/camera_speed_photo_bg_rb_1.png", "navi/camera_speed_photo_bg_rb.9.png", ""}
    };

    // Anchor (x, y) of the overlay rect, indexed by style
    public static final float[][] ANCHOR_TABLE = new float[][]{
            {1, 1},
            {1, 0},
            {0, 1},
            {0, 0}
    };

    /**
     * Built cameras with their bubbles. Entries stay here while not ready, so syncReady can put
     * the same bubbles back on the map.
     */
    public final List<CameraEntry> bubbleItems = new ArrayList<>();
    /**
     * Cameras received while ready is false; syncReady builds them and then clears this list.
     */
    public final List<CameraInfo> pendingCameras = new ArrayList<>();
    public BubbleResources resources;
    public final BubbleOverlayFactory overlayFactory;

    /**
     * Starts true, so cameras are built as soon as they arrive until onReadyChanged(false) is
     * received.
     */
    public boolean ready = true;
    /**
     * Passed to every rebuild; it is updated only after refreshForRoute has run.
     */
    public boolean routeVisible = false;
    public boolean visible;
    /**
     * Set by onCameraLock and passed to every bubble built or rebuilt here.
     */
    public boolean night = false;
    public final NaviMapController naviController;

    /**
     * Width and height of IMAGE_TABLE[0][0][2] divided by MapHelper.getScale(). The width is added
     * to every speed-limit bubble's width and the height is a floor for its height; both stay zero
     * until the first measurement.
     */
    public static int[] limitSpeedBitmapSize = {0, 0};

    public static int[] photoBitmapSize = {0, 0};

    /**
     * Set on the first speed-limit build even when the icon measures zero width, so the
     * measurement and any table rebuild happen at most once per process, for all instances.
     */
    public static boolean sizeLoaded = false;

    /**
     * Photo counterpart of sizeLoaded, set before its icon-width check in the same way.
     */
    public static boolean photoSizeLoaded = false;

    /**
     * Guards registerLoader and unregisterLoader so that each registration is matched by at most
     * one unregistration.
     */
    public boolean loaderRegistered = false;

    /**
     * Keeps a camera together with the bubbles made for it, so that removal, refresh and readiness
     * changes can find them. virtualBubble stays unset when addCamera finds no bubble manager.
     */
    public static class CameraEntry {
        @NonNull
        public CameraInfo camera;
        @NonNull
        public Bubble bubble;
        @NonNull
        public Bubble virtualBubble;
    }

    /**
     * Resources and the factory both come from the process-wide HWContextProvider context. The map
     * is not touched here, so construction works before a map exists.
     */
    public CameraSpeedBubbles(NaviMapController controller) {
        naviController = controller;
        resources = new BubbleResources(HWContextProvider.getContext());
        overlayFactory = BubbleOverlayFactory.getInstance(HWContextProvider.getContext());
    }


    /**
     * Always builds a fresh Bubble because last is passed as null; returns null when camera.side
     * is 4 or more.
     */
    public static Bubble createBubble(
            BubbleResources resources,
            CameraInfo camera,
            int gap,
            boolean routeVisible,
            boolean night) {
        return buildBubble(resources, camera, gap, null, routeVisible, night);

    }

    /**
     * Creates a bubble at the camera position, or reuses last when one is given. It sizes the
     * bubble from the badge characters, the camera text and the cached photo background, then sets
     * the bubble's overlay rects. In v1 mode, for a camera that is neither a photo camera nor
     * hidden, it attaches two rects from buildOverlayRect; otherwise it hands over to
     * buildDualBubble. Returns null without changing last when the side is 4 or more.
     */
    public static Bubble buildPhotoBubble(
            BubbleResources resources,
            CameraInfo camera,
            int gap,
            Bubble last,
            boolean routeVisible,
            boolean night) {
        LatLng p = camera.position;
        // Copies the coordinates into a new LatLng that is used for both the options and the
        // position.
        LatLng position = new LatLng(p.latitude, p.longitude);

        final Bubble bubble;
        if (last == null) {
            BubbleOptions opts = new BubbleOptions(position);
            bubble = new Bubble(opts);
            bubble.setTag("limit_speed_camera_bubble");
        } else {
            bubble = last;
        }

        int style = camera.side;

        final String icon = "navi/" + camera.fileName;

        String text = camera.describe;

        // Only sides 0 to 3 have rows in ANCHOR_TABLE and PHOTO_IMAGE_TABLE, so any larger side
        // is rejected here.
        if (style >= ANCHOR_TABLE.length)
            return null;

        int[] fixedPadding = null;
        int[] textPadding = null;
        // Styles 2 and 3 take V2 rows 3 and 5, and styles 0 and 1 take rows 0 and 2. These
        // references are read before the table may be rebuilt below, so the very first call sizes
        // the bubble with the raw values.
        switch (style) {
            case STYLE_MID:
                fixedPadding = PADDING_TABLE_V2[3];
                textPadding = PADDING_TABLE_V2[5];
                break;
            case STYLE_BIG:
                fixedPadding = PADDING_TABLE_V2[3];
                textPadding = PADDING_TABLE_V2[5];
                break;
            case STYLE_ALT:
                fixedPadding = PADDING_TABLE_V2[0];
                textPadding = PADDING_TABLE_V2[2];
                break;
            case STYLE_NONE:
                fixedPadding = PADDING_TABLE_V2[0];
                textPadding = PADDING_TABLE_V2[2];
                break;
        }
        // Measure the background bitmap once and rebuild the paddings for the screen density
        if (!photoSizeLoaded) {
            // Measures the left-top photo background piece and divides both dimensions by
            // MapHelper.getScale().
            String s = PHOTO_IMAGE_TABLE[0][2];
            photoBitmapSize = resources.getBitmapWH(s);
            photoBitmapSize[0] = (int) (photoBitmapSize[0] / MapHelper.getScale());
            photoBitmapSize[1] = (int) (photoBitmapSize[1] / MapHelper.getScale());
            ICON_SIZE = (int) resources.getDip2Px(25);
            // The current camera's icon is measured only to decide whether the dp tables are
            // built; a zero width leaves the raw tables in place for good, because the flag is
            // already set.
            int iconWidth = (int) (resources.getBitmapWH(icon)[0] / MapHelper.getScale());
            photoSizeLoaded = true;
            if (iconWidth > 0) {
                bubblePadding = (int) resources.getDip2Px(12f);
                int largeGap = (int) resources.getDip2Px(13F);
                int smallGap = (int) resources.getDip2Px(2F);
                PADDING_TABLE_V2 = new int[][]{
                        {largeGap, DEFAULT_OFFSET, smallGap, DEFAULT_OFFSET},
                        {DEFAULT_OFFSET, DEFAULT_OFFSET, bubblePadding, DEFAULT_OFFSET},

                        {largeGap, 21, smallGap, DEFAULT_OFFSET},
                        {smallGap, DEFAULT_OFFSET, largeGap, DEFAULT_OFFSET},
                        {bubblePadding, DEFAULT_OFFSET, DEFAULT_OFFSET, DEFAULT_OFFSET},
                        {smallGap, 21, largeGap, DEFAULT_OFFSET}
                };
            }

        }


        // The badge width is taken as four fixed-size characters, matching the four-character
        // badge text set in buildOverlayRect.
        float fixedWidth = resources.fixedCharSize[0] * 4;
        float fixedHeight = resources.fixedCharSize[1];

        float labelTextWidth = resources.textCharSize[0] * text.length();
        float labelTextHeight = resources.textCharSize[1];

        float totalWidth;
        // The wider of the badge and the label decides the width and which paddings apply. Example
        // for style 0 with fixedCharSize {12, 14}, textCharSize {10, 14} and four characters of
        // text: the badge is 48 wide and the label 40, so width = 48 + 13 + 2 = 63. Height = 14 +
        // 14 + 13 + 2 + 0 + 0 = 43.
        if (fixedWidth > labelTextWidth) {
            totalWidth = fixedWidth + textPadding[0] + textPadding[2];
        } else {
            totalWidth = labelTextWidth + fixedPadding[0] + fixedPadding[2];
        }
        float totalHeight = fixedHeight + labelTextHeight + textPadding[0] + textPadding[2] + fixedPadding[1] + fixedPadding[3];

        // The background width is added beside the text block, and the background height acts as a
        // minimum height.
        int w = (int) (totalWidth + photoBitmapSize[0]);
        int h = (int) (Math.max(totalHeight, photoBitmapSize[1]));

        bubble.position(position);
        bubble.setzIndex(20);
        bubble.setShowInfo(camera.describe + "photo");

        bubble.setType(DEFAULT_TYPE);
        bubble.setCollisionType(BubbleManager.getCollisionType(DEFAULT_TYPE));
        // Gap 0 gives priority 603 and any other gap 602; every caller in this class passes 0.
        bubble.setPriority(gap == 0 ? 603 : 602);

        // The two-rect path needs v1 mode and a camera that is neither a photo camera nor hidden,
        // so a camera reporting isPhoto() always ends in buildDualBubble.
        if (!BubbleConfig.useV2 && !camera.isPhoto() && !camera.isHidden()) {
            Bubble.OverlayRect confirmRect = buildOverlayRect(
                    bubble, w, h, text, 0, icon, gap);
            // The style-0 rect gets bubblePadding in the right field of its collision Rect and
            // half of it in the bottom field; the style-2 rect below mirrors this on the left.
            confirmRect.paddingCollision = new Rect(0, 0, bubblePadding, bubblePadding / 2);

            Bubble.OverlayRect testRect = buildOverlayRect(
                    bubble, w, h, text, 2, icon, gap);
            testRect.paddingCollision = new Rect(bubblePadding, 0, 0, bubblePadding / 2);

            List<Bubble.OverlayRect> list = new ArrayList<>();
            // Side 1 lists the style-0 rect first; every other side lists the style-2 rect first.
            if (camera.side == 1) {
                list.add(confirmRect);
                list.add(testRect);
            } else {
                list.add(testRect);
                list.add(confirmRect);

            }
            bubble.updateOverlayRectList(list);

            bubble.setAnimatiomSetting(1, 300L, 0);
            return bubble;
        }
        // Reached in v2 mode and for photo or hidden cameras; buildDualBubble fills in the
        // overlays of the bubble positioned and prioritised above.
        return buildDualBubble(resources, camera, gap, bubble, icon, text, routeVisible, night);

    }

    /**
     * Builds one image-backed overlay rect for a speed-limit bubble. The night flag chooses the
     * IMAGE_TABLE row and the text colour, PADDING_TABLE supplies the image and sub-text paddings,
     * and ANCHOR_TABLE sets the anchor. fileName becomes the sub text, and the rect takes the
     * bubble's id and the given size. Style must be 0 to 3 for the table lookups to succeed.
     */
    public static Bubble.OverlayRect buildOverlayRectNight(Bubble bubble, int w, int h, String text, int style, String fileName, int gap, boolean night) {
        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
        // Gap 0 selects "LimitSpeedBitmapLoader", the only loader name that registerLoader
        // registers.
        BubbleParams params = new BubbleParams(bubble.getId(), gap == 0 ? "LimitSpeedBitmapLoader" : "CameraDistanceBubbleBitmapLoader");
        params.setNight(night);

        String[] images = IMAGE_TABLE[night ? 1 : 0][style];
        int[] padding = null;
        int[] fixedPadding = null;
        int imageHeight = 21;
        int fixedHeight = 21;
        // Styles 2 and 3 use rows 2 and 3 with a sub-text height of 19; styles 0 and 1 use rows 0
        // and 1 with 21.
        switch (style) {
            case STYLE_MID:
                padding = PADDING_TABLE[2];
                fixedPadding = PADDING_TABLE[3];
                fixedHeight = 19;
                break;
            case STYLE_BIG:
                padding = PADDING_TABLE[2];
                fixedPadding = PADDING_TABLE[3];
                fixedHeight = 19;
                break;
            case STYLE_ALT:
                padding = PADDING_TABLE[0];
                fixedPadding = PADDING_TABLE[1];
                break;
            case STYLE_NONE:
                padding = PADDING_TABLE[0];
                fixedPadding = PADDING_TABLE[1];
                break;
            default:
                imageHeight = 19;
                break;
        }
        params.setText(text);
        params.setTextColor(night ? COLOR_WHITE : COLOR_BLACK);
        params.setImages(images);
        params.setImagePadding(padding);
        params.setImageHeight(imageHeight);
        params.setSubText(fileName);
        params.setSubPadding(fixedPadding);
        params.setSubHeight(fixedHeight);

        // Style 0 gets anchor (1, 1) and style 2 gets (0, 1), so the two rects made per bubble
        // have opposite x anchors and the same y anchor.
        float[] anchor = ANCHOR_TABLE[style];
        float anchorX = anchor[0];
        float anchorY = anchor[1];


        rect.anchorX = anchorX;
        rect.anchorY = anchorY;
        rect.width = w;
        rect.height = h;
        rect.resourcePaths = params;
        return rect;
    }

    /**
     * Photo-camera counterpart of buildOverlayRectNight. It adds a badge line with a fixed
     * four-character text, white text colours and a border. Images come from PHOTO_IMAGE_TABLE,
     * which has no night variant, and all three paddings come from PADDING_TABLE_V2.
     */
    public static Bubble.OverlayRect buildOverlayRect(Bubble bubble, int w, int h, String text, int style, String fileName, int gap) {
        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
        BubbleParams params = new BubbleParams(bubble.getId(), gap == 0 ? "LimitSpeedBitmapLoader" : "CameraDistanceBubbleBitmapLoader");
        String[] images = PHOTO_IMAGE_TABLE[style];
        int[] padding = null;
        int[] fixedPadding = null;
        int[] textPadding = null;
        int imageHeight = 19;
        int fixedHeight = 21;
        int textHeight = 19;
        // Styles 2 and 3 read V2 rows 3 to 5 and styles 0 and 1 read rows 0 to 2. Both branches
        // raise the image and badge heights to 21, and only styles 2 and 3 lower the sub-text
        // height to 19.
        switch (style) {
            case STYLE_MID:
            case STYLE_BIG:
                padding = PADDING_TABLE_V2[3];
                fixedPadding = PADDING_TABLE_V2[4];
                textPadding = PADDING_TABLE_V2[5];
                imageHeight = 21;
                fixedHeight = 19;
                textHeight = 21;
                break;
            case STYLE_ALT:
            case STYLE_NONE:
                padding = PADDING_TABLE_V2[0];
                fixedPadding = PADDING_TABLE_V2[1];
                textPadding = PADDING_TABLE_V2[2];
                imageHeight = 21;
                fixedHeight = 21;
                textHeight = 21;
                break;
        }
        String fixedText = "多人被拍";
        params.setText(text);
        params.setTextColor(COLOR_WHITE);
        params.setImages(images);
        params.setImagePadding(padding);
        params.setImageHeight(imageHeight);
        params.setSubText(fileName);
        params.setSubPadding(fixedPadding);
        params.setSubHeight(fixedHeight);

        params.setBadgeText(fixedText);
        params.setBadgeHeight(textHeight);
        params.setSubTextColor(COLOR_NIGHT_TEXT);
        params.setBadgePadding(textPadding);
        params.setShowBorder(true);
        float[] anchor = ANCHOR_TABLE[style];
        float anchorX = anchor[0];
        float anchorY = anchor[1];


        rect.anchorX = anchorX;
        rect.anchorY = anchorY;
        rect.width = w;
        rect.height = h;
        rect.resourcePaths = params;
        return rect;
    }

    /**
     * Speed-limit counterpart of buildPhotoBubble. It creates the bubble or reuses last, sizes it
     * from the camera text and the cached speed-limit background, and sets two rects from
     * buildOverlayRectNight in v1 mode for cameras that are neither highway nor hidden. Every
     * other camera goes to buildDualBubble. Returns null when the side is 4 or more.
     */
    public static Bubble buildLimitBubble(
            BubbleResources resources,
            CameraInfo camera,
            int gap,
            Bubble last,
            boolean routeVisible,
            boolean night) {

        LatLng p = camera.position;
        LatLng position = new LatLng(p.latitude, p.longitude);

        final Bubble bubble;
        if (last == null) {
            BubbleOptions opts = new BubbleOptions(position);
            bubble = new Bubble(opts);
            bubble.setTag("limit_speed_camera_bubble");
        } else {
            bubble = last;
        }

        int style = camera.side;

        final String icon = "navi/" + camera.fileName;

        String text = camera.describe;

        // Same bound as in the photo builder: only sides 0 to 3 are backed by rows in
        // IMAGE_TABLE and ANCHOR_TABLE.
        if (style >= ANCHOR_TABLE.length)
            return null;

        // Only the text padding is needed here. As in the photo builder, it is read before the
        // table may be rebuilt, so the first build uses the raw row.
        int[] padding = null;
        switch (style) {
            case STYLE_MID:
                padding = PADDING_TABLE[2];
                break;
            case STYLE_BIG:
                padding = PADDING_TABLE[2];
                break;
            case STYLE_ALT:
                padding = PADDING_TABLE[0];
                break;
            case STYLE_NONE:
                padding = PADDING_TABLE[0];
                break;
        }
        // Measure the background bitmap once and rebuild the paddings for the screen density
        if (!sizeLoaded) {
            // Measures the first day image piece once and divides both dimensions by
            // MapHelper.getScale(); later builds reuse the cached size.
            String s = IMAGE_TABLE[0][0][2];
            limitSpeedBitmapSize = resources.getBitmapWH(s);
            limitSpeedBitmapSize[0] = (int) (limitSpeedBitmapSize[0] / MapHelper.getScale());
            limitSpeedBitmapSize[1] = (int) (limitSpeedBitmapSize[1] / MapHelper.getScale());
            ICON_SIZE = (int) resources.getDip2Px(25);
            int iconWidth = (int) (resources.getBitmapWH(icon)[0] / MapHelper.getScale());
            sizeLoaded = true;
            if (iconWidth > 0) {
                bubblePadding = (int) resources.getDip2Px(12f);

                int stepHeight = (int) resources.getDip2Px(10F);
                int stepWidth = (int) resources.getDip2Px(4F);
                PADDING_TABLE = new int[][]{
                        {stepHeight, PADDING_BORDER, stepWidth, DEFAULT_OFFSET},
                        {DEFAULT_OFFSET, DEFAULT_OFFSET, bubblePadding, DEFAULT_OFFSET},

                        {stepWidth, PADDING_BORDER, stepHeight, DEFAULT_OFFSET},
                        {bubblePadding, DEFAULT_OFFSET, DEFAULT_OFFSET, DEFAULT_OFFSET}};
            }

        }


        // Example: charSize {10, 14} and three characters of text give a width of 30, plus the raw
        // row-0 paddings 20 and 4, which makes 54, so w = 54 + limitSpeedBitmapSize[0]. Height =
        // 14 + 15 + 0 = 29, raised to the bitmap height when that is larger.
        float fixedWidth = resources.charSize[0] * text.length();
        float fixedHeight = resources.charSize[1];

        float totalWidth = fixedWidth + padding[0] + padding[2];
        float totalHeight = fixedHeight + padding[1] + padding[3];

        int w = (int) (totalWidth + limitSpeedBitmapSize[0]);
        int h = (int) (Math.max(totalHeight, limitSpeedBitmapSize[1]));

        bubble.position(position);
        bubble.setzIndex(20);
        bubble.setShowInfo(camera.describe + routeVisible);

        bubble.setType(DEFAULT_TYPE);
        bubble.setCollisionType(BubbleManager.getCollisionType(DEFAULT_TYPE));
        bubble.setPriority(gap == 0 ? 603 : 602);

        // v1 mode with a camera that is neither highway nor hidden takes the two-rect layout; all
        // other cases end in buildDualBubble.
        if (!BubbleConfig.useV2 && !camera.isHighway() && !camera.isHidden()) {
            Bubble.OverlayRect confirmRect = buildOverlayRectNight(
                    bubble, w, h, text, 0, icon, gap, routeVisible);
            confirmRect.paddingCollision = new Rect(0, 0, bubblePadding, bubblePadding / 2);

            Bubble.OverlayRect testRect = buildOverlayRectNight(
                    bubble, w, h, text, 2, icon, gap, routeVisible);
            testRect.paddingCollision = new Rect(bubblePadding, 0, 0, bubblePadding / 2);

            if (camera.isHighway()) {
                BubbleOverlayFactory.OverlaySpec overlaySpec1 = new BubbleOverlayFactory.OverlaySpec();
                overlaySpec1.width = confirmRect.width;
                overlaySpec1.height = confirmRect.height;
                overlaySpec1.resource = confirmRect.resourcePaths;

                BubbleOverlayFactory bubbleOverlayFactory = BubbleOverlayFactory.getInstance(HWContextProvider.getContext());

                BubbleOverlayFactory.OverlaySpec overlaySpec2 = new BubbleOverlayFactory.OverlaySpec();
                overlaySpec2.width = testRect.width;
                overlaySpec2.height = testRect.height;
                overlaySpec2.resource = testRect.resourcePaths;

                BubbleLayer layer1 = bubbleOverlayFactory.createLayer(overlaySpec1, routeVisible);
                BubbleLayer layer2 = bubbleOverlayFactory.createLayer(overlaySpec2, routeVisible);

                bubble.updateOverlayRectList(bubbleOverlayFactory.buildLayerRects(bubble.getId(),
                        layer1, layer2));
            } else {
                List<Bubble.OverlayRect> list = new ArrayList<>();
                // The same ordering as in the photo builder: side 1 puts the style-0 rect first.
                if (camera.side == 1) {
                    list.add(confirmRect);
                    list.add(testRect);
                } else {
                    list.add(testRect);
                    list.add(confirmRect);

                }
                bubble.updateOverlayRectList(list);
            }

            bubble.setAnimatiomSetting(1, 300L, 0);
            return bubble;
        }
        return buildDualBubble(resources, camera, gap, bubble, icon, text, routeVisible, night);
    }

    /**
     * Calls toggleKeepHighlight() first and consults isPhoto() only when that returns false.
     * Either one being true selects the photo builder; otherwise the speed-limit builder runs.
     */
    public static Bubble buildBubble(
            BubbleResources resources,
            CameraInfo camera,
            int gap,
            Bubble last,
            boolean routeVisible,
            boolean night) {
        if (camera.toggleKeepHighlight()){
            return buildPhotoBubble(resources, camera, gap, last, routeVisible,night);
        }else if(camera.isPhoto()){
            return buildPhotoBubble(resources, camera, gap, last, routeVisible,night);
        }else{
            return buildLimitBubble(resources,camera,gap,last,routeVisible,night);
        }
    }

    /**
     * Fills the overlays of an existing bubble from two parameter sets that carry the same camera
     * fields and differ only in noting direction, 101 and 100. Each set is measured with
     * resources.measureBubble to size its spec, then the overlay factory builds the rect list.
     * visible and camera.side choose among LAYOUT_A, LAYOUT_B, LAYOUT_C and the layer-rect form.
     * last must be non-null because its id keys every rect.
     */
    public static Bubble buildDualBubble(
            BubbleResources resources,
            CameraInfo camera,
            int gap,
            Bubble last,
            String icon,
            String text,
            boolean night,
            boolean visible){
        final Bubble bubble = last;
        // Two mirrored variants of the bubble, one per noting direction
        BubbleParams bubbleParams = new BubbleParams(bubble.getId(), gap == 0 ? "LimitSpeedBitmapLoader" : "CameraDistanceBubbleBitmapLoader");
        bubbleParams.setNight(night);
        bubbleParams.setV2(true);
        bubbleParams.setShowBorder(camera.flagB);
        bubbleParams.setLabelGap(camera.radius);
        bubbleParams.setFlagC(camera.flagC);
        bubbleParams.setSubText(icon);
        bubbleParams.setEnabled(camera.enabled);

        bubbleParams.setHighway(camera.isHighway());
        bubbleParams.setLabelText(camera.labelText);
        bubbleParams.setText(text);//主文字
        bubbleParams.setNotingDirection(101);

        bubbleParams.setRank(camera.rank);
        bubbleParams.setCategory(camera.category);
        bubbleParams.setNote(camera.note);
        bubbleParams.setPhoto(camera.isPhoto());
        // measureBubble yields width then height, and both are copied into the spec that
        // createRect and createLayer read.
        int[] w_confirm = resources.measureBubble(bubbleParams);
        BubbleOverlayFactory.OverlaySpec overlaySpec1 = new BubbleOverlayFactory.OverlaySpec();
        overlaySpec1.width = w_confirm[0];
        overlaySpec1.height = w_confirm[1];
        overlaySpec1.resource = bubbleParams;

        BubbleParams bubbleParams2 = new BubbleParams(bubble.getId(), gap == 0 ? "LimitSpeedBitmapLoader" : "CameraDistanceBubbleBitmapLoader");
        bubbleParams2.setNight(night);
        bubbleParams2.setV2(true);
        bubbleParams2.setShowBorder(camera.flagB);
        bubbleParams2.setLabelGap(camera.radius);
        bubbleParams2.setFlagC(camera.flagC);
        bubbleParams2.setSubText(icon);
        bubbleParams2.setEnabled(camera.enabled);

        bubbleParams2.setHighway(camera.isHighway());
        bubbleParams2.setLabelText(camera.labelText);
        bubbleParams2.setText(text);//主文字
        bubbleParams2.setNotingDirection(100);
        bubbleParams2.setRank(camera.rank);
        bubbleParams2.setCategory(camera.category);
        bubbleParams2.setNote(camera.note);
        bubbleParams2.setPhoto(camera.isPhoto());
        int[] w_test = resources.measureBubble(bubbleParams2);
        BubbleOverlayFactory.OverlaySpec overlaySpec2 = new BubbleOverlayFactory.OverlaySpec();
        overlaySpec2.width = w_test[0];
        overlaySpec2.height = w_test[1];
        overlaySpec2.resource = bubbleParams2;


        BubbleOverlayFactory bubbleOverlayFactory =
                BubbleOverlayFactory.getInstance(resources.context);

        List<Bubble.OverlayRect> list;
        // visible with side 1 uses LAYOUT_A and visible with any other side uses LAYOUT_B. When
        // not visible, side 1 uses LAYOUT_C and any other side uses plain layer rects.
        if(visible){
            if (camera.side == 1) {
                list = bubbleOverlayFactory.buildOverlayRects(bubble.getId(),
                        BubbleOverlayFactory.LAYOUT_A,
                        bubbleOverlayFactory.createRect(overlaySpec1, night),
                        bubbleOverlayFactory.createRect(overlaySpec2, night),
                        null,
                        null
                );
            }else{
                list = bubbleOverlayFactory.buildOverlayRects(bubble.getId(),
                        BubbleOverlayFactory.LAYOUT_B,
                        bubbleOverlayFactory.createRect(overlaySpec1, night),
                        bubbleOverlayFactory.createRect(overlaySpec2, night),
                        null,
                        null
                );
            }
        }else{
            if (camera.side == 1) {

                list = bubbleOverlayFactory.buildOverlayRects(bubble.getId(),
                        BubbleOverlayFactory.LAYOUT_C,
                        bubbleOverlayFactory.createRect(overlaySpec1, night),
                        bubbleOverlayFactory.createRect(overlaySpec2, night),
                        null,
                        null
                );
            }else{
                list = bubbleOverlayFactory.buildLayerRects(bubble.getId(),
                        bubbleOverlayFactory.createRect(overlaySpec1, night),
                        bubbleOverlayFactory.createRect(overlaySpec2, night)
                );
            }
        }

        // For a highway camera the list chosen above is replaced by layer rects, whatever visible
        // and side are.
        if (camera.isHighway()) {

            BubbleLayer layer1 = bubbleOverlayFactory.createLayer(overlaySpec1, night);
            BubbleLayer layer2 = bubbleOverlayFactory.createLayer(overlaySpec2, night);

            list = bubbleOverlayFactory.buildLayerRects(bubble.getId(),
                    layer1, layer2);
        }

        bubble.updateOverlayRectList(list);
        bubble.setAnimatiomSetting(1, 300L, 0);
        return bubble;
    }
    /**
     * Chooses the camera's side from where its position lands on screen and writes the result to
     * both side and lastSide.
     */
    public static void updateSide(DidiMap map, CameraInfo camera) {

        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(camera.position);
        // A position that cannot be converted leaves side and lastSide unchanged.
        if (geoPoint == null) {
            return;
        }
        // Example: with a map 1080 wide, a camera projected at x 300 is left of 540 and gets
        // STYLE_MID (2), while one at x 700 gets STYLE_ALT (1).
        if (map.toScreentLocation(geoPoint).x < map.getWidth() / 2) {
            camera.side = STYLE_MID;
            camera.lastSide = STYLE_MID;
        } else {
            camera.side = STYLE_ALT;
            camera.lastSide = STYLE_ALT;
        }
    }
    /**
     * Removes every stored entry and every pending camera equal to toRemove, so duplicates go too.
     * Each entry's map bubble and helper are taken off the map before the entry is dropped.
     */
    private void removeCamera(@NonNull CameraInfo toRemove) {
        for (Iterator<CameraEntry> iterator = bubbleItems.iterator(); iterator.hasNext(); ) {
            CameraEntry item = iterator.next();
            if (item.camera.equals(toRemove)) {

                HWLog.log("removeNavgationCamera", "text:" +item.camera.describe);

                removeBubble(item.bubble.getId());
                if(item.virtualBubble!=null){
                    removeBubble(item.virtualBubble.getId());
                }
                // Removing through the iterator lets the scan continue without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
        // A camera that is still waiting for readiness is dropped from the queue as well, so it is
        // never built.
        for (Iterator<CameraInfo> iterator = pendingCameras.iterator(); iterator.hasNext(); ) {
            CameraInfo item = iterator.next();
            if (item.equals(toRemove)) {
                HWLog.log("removeNavgationCamera", "cameraDescriptorList | text:" +item.describe);
                iterator.remove();
            }
        }
    }
    /**
     * Does nothing when no map or bubble manager is available.
     */
    private void removeBubble(long id) {
        final BubbleManager manager = getBubbleManager();
        if (manager != null) {
            manager.removeBubble(id);
        }
    }

    /**
     * Records a camera with its bubble and, when a bubble exists, adds a collision-only helper
     * bubble at the same position. The entry is appended even when the bubble is null or no
     * manager exists; in that case virtualBubble stays unset.
     */
    private void addCamera(@NonNull CameraInfo toAdd, @NonNull Bubble bubble) {
        CameraEntry entry = new CameraEntry();
        entry.camera = toAdd;
        entry.bubble = bubble;

        if(bubble!=null){
            BubbleOptions bubbleOptions2 = new BubbleOptions(toAdd.position);
            Bubble virtualBubble = new Bubble(bubbleOptions2);
            virtualBubble.setTag("limit_speed_camera_bubble_virtual");
            virtualBubble.position(toAdd.position);
            virtualBubble.setzIndex(1);
            virtualBubble.setType(1);
            virtualBubble.setCollisionType(2);
            virtualBubble.setPriority(1000);
            virtualBubble.setShowInfo("虚拟层");
            // The helper's single rect carries the real bubble's id, a centred anchor, an
            // ICON_SIZE square and a NullBubbleBitmapOpt resource in place of images.
            Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
            rect.anchorX = 0.5f;
            rect.anchorY = 0.5f;
            rect.width = ICON_SIZE;
            rect.height = ICON_SIZE;
            rect.resourcePaths = new NullBubbleBitmapOpt("null",bubble.getId());
            virtualBubble.updateOverlayRect(rect);
            BubbleManager bubbleManager = getBubbleManager();
            if (bubbleManager != null) {
                // virtualBubble is recorded only once the helper has actually been added to a
                // manager.
                bubbleManager.addBubble(virtualBubble);
                entry.virtualBubble = virtualBubble;
            }
        }

        bubbleItems.add(entry);
    }

    /**
     * fileName must be set before building, because both builders derive the icon path from it. A
     * null result, when side is 4 or more, skips the manager.
     */
    private Bubble createCameraBubble(CameraInfo info) {

        info.fileName = getIconName(info);

        final Bubble bubble = createBubble(resources, info, 0, routeVisible, night);
        if (bubble == null)
            return null;
        addBubbleToManager(bubble);
        return bubble;
    }

    /**
     * Example: speed 60 gives "camera_speed_60.png", or "camera_speed_60_v2.png" in v2 mode.
     * Speeds of 62 or 0 are not positive multiples of 5 and fall back to "camera_speed_none".
     */
    private static String getIconName(CameraInfo camera) {
        String ext = BubbleConfig.useV2 ? "_v2.png" : ".png";
        return camera.speed > 0 && camera.speed % 5 == 0 ? "camera_speed_" + camera.speed + ext
                : "camera_speed_none" + ext;
    }

    /**
     * true puts back every stored bubble and helper, then builds the queued cameras. false only
     * removes the bubbles from the map and keeps the entries, so a later true can restore them.
     */
    private void syncReady(boolean ready) {
        if (ready) {
            for (CameraEntry item : bubbleItems) {
                addBubbleToManager(item.bubble);
                if (item.virtualBubble != null) {
                    addBubbleToManager(item.virtualBubble);
                }
            }
            // Each queued camera gets its side from the current map when one exists and is then
            // built and stored just as onSectionsUpdated would do it.
            for (int i = 0; i < pendingCameras.size(); i++) {
                CameraInfo item = pendingCameras.get(i);
                if (item != null) {
                    DidiMap map = getDidiMap();
                    if (map != null) {
                        updateSide(map, item);
                    }
                    addCamera(item, createCameraBubble(item) );
                }

            }
            // The queue is cleared after the loop, because every queued camera now has an entry in
            // bubbleItems.
            pendingCameras.clear();
        } else {
            for (CameraEntry item : bubbleItems) {
                removeBubble(item.bubble.getId());
                if(item.virtualBubble!=null){
                    removeBubble(item.virtualBubble.getId());
                }
            }
        }
    }

    /**
     * Registers resources under the loader name that gap-0 bubbles use; onSectionsUpdated calls
     * this before building anything.
     */
    private void registerLoader() {
        // The flag is set only when a map is available, so a later call retries registration.
        if (!loaderRegistered) {
            DidiMap map = getDidiMap();
            if (map != null) {
                getBubbleManager().registerBitmapLoader("LimitSpeedBitmapLoader", resources);
                loaderRegistered = true;
            }
        }
    }

    /**
     * The flag is cleared even when no map is available, so no later unregistration is tried.
     */
    private void unregisterLoader() {
        if (loaderRegistered) {
            DidiMap map = getDidiMap();
            if (map != null) {
                getBubbleManager().unregisterBitmapLoader("LimitSpeedBitmapLoader");
            }
            loaderRegistered = false;
        }
    }

    /**
     * Rebuilds each stored camera's bubble in place with the new night flag and the current route
     * visibility, then resolves collisions once for the whole set.
     */
    private void refreshForNight(boolean night) {
        final BubbleManager manager = getBubbleManager();
        if (manager == null) {
            return;
        }
        for (CameraEntry item : bubbleItems) {

            // Passing item.bubble as last restyles the existing Bubble object, so its id and
            // manager registration stay the same.
            Bubble bubble = buildBubble(resources, item.camera, 0, item.bubble, routeVisible, night);

            manager.updateBubble(bubble);
        }
        manager.handleBubbleCollision();
    }

    /**
     * Same rebuild as refreshForNight. It is called before the routeVisible field is updated, so
     * the new value travels as the argument.
     */
    private void refreshForRoute(boolean routeVisible) {
        final BubbleManager manager = getBubbleManager();
        if (manager == null) {
            return;
        }
        for (CameraEntry item : bubbleItems) {

            Bubble bubble = buildBubble(resources, item.camera, 0, item.bubble, routeVisible, night);
            manager.updateBubble(bubble);
        }
        manager.handleBubbleCollision();
    }

    private DidiMap getDidiMap() {
        return naviController != null ? naviController.getDidiMap() : null;
    }

    /**
     * The map is cast to DidiMapExt to reach its bubble manager; null when there is no map.
     */
    private BubbleManager getBubbleManager() {
        DidiMap map =  getDidiMap();
        return  map != null ? ((DidiMapExt)map).getBubbleManager() : null;
    }

    /**
     * The tag is set even when no manager exists. Helper bubbles re-added through here by
     * syncReady also get this tag in place of their own.
     */
    public final void addBubbleToManager(Bubble bubble) {
        final BubbleManager manager = getBubbleManager();
        bubble.setTag("limit_speed_camera_bubble");
        if (manager != null) {
            manager.addBubble(bubble);
        }
    }

    /**
     * Ignores a null or empty list. Otherwise it registers the loader and, for each non-null
     * camera, either queues it while not ready or sets its side and builds and stores it at once.
     * Cameras are not deduplicated, so the same camera sent twice is stored twice.
     */
    @Override
    public void onSectionsUpdated(List<CameraInfo> routeCameras) {
        if (routeCameras != null && routeCameras.size() > 0) {
            registerLoader();
            for (int i = 0; i < routeCameras.size(); i++) {
                CameraInfo descriptor = routeCameras.get(i);
                if (descriptor != null) {
                    if (!ready) {
                        pendingCameras.add(descriptor);
                    } else {

                        final DidiMap map = getDidiMap();
                        if (map != null) {
                            updateSide(map, descriptor);
                        }
                        addCamera(descriptor, createCameraBubble(descriptor) );
                    }

                }

            }
        }
    }

    @Override
    public void onMarkerAdded(MapMarker mapOverlay) {

    }

    @Override
    public void onMarkerRemoved(MapMarker mapOverlay) {

    }

    /**
     * The lock flag is stored as night; a repeated value triggers no rebuild.
     */
    @Override
    public void onCameraLock(boolean lock) {
        if (night != lock) {
            night = lock;
            refreshForNight(night);
        }
    }

    /**
     * Repeated values are ignored. syncReady runs before the field changes and takes the new value
     * as its argument.
     */
    @Override
    public void onReadyChanged(boolean flag) {
        if (ready != flag) {
            syncReady(flag);
            ready = flag;
        }
    }

    /**
     * Repeated values are ignored; the rebuild uses the new flag before it is stored.
     */
    @Override
    public void onRouteVisible(boolean flag) {
        if (routeVisible != flag) {
            refreshForRoute(flag);
            routeVisible = flag;
        }
    }

    /**
     * Only stores the flag; no bubble is rebuilt here.
     */
    @Override
    public void onTrafficVisible(boolean flag) {
        if (visible != flag) {
            visible = flag;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Takes every bubble and helper off the map, unregisters the loader and empties both lists.
     * The static size caches and tables are kept, so a later instance reuses them.
     */
    @Override
    public void onDestroy() {
        for (CameraEntry item : bubbleItems) {
            removeBubble(item.bubble.getId());
            if(item.virtualBubble!=null){
                removeBubble(item.virtualBubble.getId());
            }
        }
        unregisterLoader();
        bubbleItems.clear();
        pendingCameras.clear();
    }
    /**
     * Removes the bubbles of the given camera along with any queued copy of it.
     */
    @Override
    public void onCarIconChanged(CameraInfo cameraInfo) {
        removeCamera(cameraInfo);
    }

}
