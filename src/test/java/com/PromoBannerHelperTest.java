/*
 * Robolectric tests for the promo banner helper: one rounds a solid red bitmap and checks its
 * size, format, corner and centre pixels; the other checks the delayed preference write and that
 * nothing is added to the content view.
 */
package com;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes bitmap drawing produce real pixels, so the pixel checks below mean
 * something.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoBannerHelperTest {
    @Test
    public void roundCornersClearsTheCornersAndKeepsTheCentre() {
        Bitmap input = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.RED);

        Bitmap output = PromoBannerHelper.roundCorners(input, 20);

        assertEquals(100, output.getWidth());
        assertEquals(60, output.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, output.getConfig());
        // With a radius of 20, pixel (0,0) lies outside the rounded arc and is cleared, while the
        // centre (50,30) stays red.
        assertEquals(Color.TRANSPARENT, output.getPixel(0, 0));
        assertEquals(Color.RED, output.getPixel(50, 30));
    }

    @Test
    public void showPromoClearsTheFlagAfterOneSecondAndAddsNothingWithoutTheAsset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        SharedPreferences prefs = activity.getSharedPreferences("test_key", Activity.MODE_PRIVATE);

        PromoBannerHelper.showPromo(activity);
        // After 999 ms the flag is still unset and reads as the default true; one more millisecond
        // reaches the one-second delay and the write to false runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(prefs.getBoolean("first", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(prefs.getBoolean("first", true));
        // No asset exists in the test environment, so the content view keeps its original child
        // count.
        assertEquals(children, content.getChildCount());

        // A second call, with the flag already false, still adds no view.
        PromoBannerHelper.showPromo(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(children, content.getChildCount());
    }
}
