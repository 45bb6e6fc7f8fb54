// Stand-in for the business SDK's share service contract: the app's share service (WeChat pages, images, mini programs) and the listener of the app's shares.
package com.didi.sdk.business.api;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import org.json.JSONObject;

import java.lang.reflect.Type;

import functions.NoArgCallback;
import kotlin.Unit;

public interface ShareServiceProvider {

    /** Told of the app's shares; the server config names the one to register (a JSON object, read as {@link Configured}). */
    @JsonAdapter(ShareListener.Reader.class)
    interface ShareListener {

        /** The listener that the server config describes, with the settings it sent. */
        final class Configured implements ShareListener {
            public final JsonObject settings;

            public Configured(JsonObject settings) {
                this.settings = settings;
            }
        }

        /** Reads a config entry that is a JSON object as a {@link Configured} listener; anything else as none. */
        final class Reader implements JsonDeserializer<ShareListener> {
            @Override
            public ShareListener deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                return json.isJsonObject() ? new Configured(json.getAsJsonObject()) : null;
            }
        }
    }

    /** Which share a callback belongs to: 0 chat, 1 moments. */
    @interface RequestCode {
    }

    /** The result of one share, tagged with its request code. */
    interface ShareCallback {
        void onComplete(int requestCode);

        void onCancel(int requestCode);

        void onError(int requestCode);

        void onProgress(int requestCode, int progress);
    }

    /** A web page to share to WeChat chat and/or moments. */
    class ShareModel {
        public WXModel mShareWXFriends;
        public WXModel mShareWXCircle;

        public static class WXModel {
            public String share_title;
            public String share_content;
            public String share_url;
            public String share_icon_url;
        }
    }

    /** Another app a page wants to open. */
    class JumpThirdPlatform {
        public String packageName;
        public String url;
    }

    void init(Context context);

    void share(FragmentActivity activity, ShareModel shareModel, ShareCallback callback);

    void shareWithImageUrl(int requestType, FragmentActivity activity, String title, String desc, String to,
                           String imageUrl, JSONObject extra, ShareCallback callback);

    void shareWithImageData(int requestType, FragmentActivity activity, String title, String desc, String to,
                            Bitmap imageData, JSONObject extra, ShareCallback callback);

    void jumpOtherApp(Context context, JumpThirdPlatform jumpThirdPlatform, NoArgCallback<Unit> jumpNext);

    boolean launchMiniProgram(String userName, int miniprogramType, String path, String transaction);

    void setShareListener(ShareListener shareListener);
}
