/*
 * Decodes the Uri extra through the content resolver into the image view and sets the result to
 * cancel up front. The confirm button then overwrites that result and finishes the page.
 */
package com.didi.sdk.keyreport.supply.pic;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.didi.sdk.keyreport.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked picture full size ("key_image_url" holds its Uri); the confirm button answers
 * RESULT_OK, going back answers RESULT_CANCELED.
 */
public class PicDisplayActivity extends Activity {

    public static final String KEY_IMAGE_URL = "key_image_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_pic_display);
        Uri uri = getIntent().getParcelableExtra(KEY_IMAGE_URL);
        ImageView image = findViewById(R.id.report_pic_display_image);
        if (uri != null) {
            // try-with-resources closes the stream. A null stream from the resolver decodes to a
            // null bitmap, which leaves the view blank.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                image.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // an unreadable picture leaves the page empty; confirm still answers
            }
        }
        // Set before any click, so a back press or a system finish reports cancel; only the click
        // replaces it.
        setResult(RESULT_CANCELED);
        findViewById(R.id.report_pic_display_confirm).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
