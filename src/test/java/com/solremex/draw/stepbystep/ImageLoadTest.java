/*
 * Serves PNG files from the stubs/images folder on loopback port 80, opens DrawingDetailsActivity
 * for a drawing, and polls until the cover's ImageView holds the 96-pixel bitmap fetched over
 * HTTP. It then checks a pixel of that bitmap and that the server saw the matching request path.
 */
package com.solremex.draw.stepbystep;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.example.item.DrawingListItem;
import com.sun.net.httpserver.HttpServer;

import imageserver.ImageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadTest {

    @Test
    public void stepImageLoadsFromImageServer() throws Exception {
        ImageServer images = new ImageServer(Paths.get("stubs/images"));
        // Port 80 is the default HTTP port, so image URLs without a port reach this server.
        HttpServer server = images.start(80);
        try {
            // Names that no other test requests: Picasso keeps a failed request for a URL.
            DrawingListItem item = new DrawingListItem("Tulip",
                    new ArrayList<>(Arrays.asList("tulip2", "tulip1", "tulip2")), "Flowers", "");
            DrawingDetailsActivity activity = Robolectric.buildActivity(DrawingDetailsActivity.class,
                    new Intent().putExtra("item", item)).setup().get();
            ViewPager pager = activity.findViewById(R.id.view_pagercake);
            // The pager's last child is taken as the cover's ImageView; the cover entry here is
            // tulip2.
            ImageView cover = (ImageView) pager.getChildAt(pager.getChildCount() - 1);

            Bitmap bitmap = null;
            // At most 100 rounds: each advances the main looper by 50 ms and sleeps 20 ms of real
            // time so the background download can finish and post its result. The loop stops once
            // a bitmap 96 px wide appears, which tells the fetched image from any earlier
            // drawable.
            for (int i = 0; i < 100 && bitmap == null; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
                bitmap = shown.getWidth() == 96 ? shown : null;
            }
            // tulip2 is a step 2 placeholder: an orange disc.
            assertEquals(Color.rgb(251, 140, 0), bitmap.getPixel(48, 48));
            assertTrue(images.requests.contains("/images/tulip2.png"));
        } finally {
            // Stopping in finally frees port 80 even when an assertion fails.
            server.stop(0);
        }
    }
}
