// Stand-in for the share SDK's share request: what to share (text, link, image) and where.
package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

import java.util.HashMap;

public class OneKeyShareInfo {
    public SharePlatform platform;
    public String type;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String imagePath;
    public Bitmap imageData;
    public HashMap<String, String> extra;
}
