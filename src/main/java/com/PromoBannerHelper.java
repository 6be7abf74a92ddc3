/*
 * Shows a promotional overlay once, about one second after showPromo is called. An image from an
 * asset gets rounded corners, is padded inside the activity's content, fades in, holds, fades out
 * and is then hidden. Tapping it opens a web page chosen by the device language. A "first" flag in
 * the private "test_key" preferences is cleared before the image loads, so later calls do nothing
 * even if that load fails.
 */
package com;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class PromoBannerHelper {
    /**
     * Returns a new ARGB_8888 bitmap of the same size, clipped to a rounded rectangle. A round
     * rect is drawn as a mask, then SRC_IN keeps the source pixels only where the mask is opaque,
     * which leaves the corners transparent. The input itself is not changed and must be non-null.
     */
    public static Bitmap roundCorners(Bitmap input, int radiusInPixel) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, input.getWidth(), input.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPixels = radiusInPixel;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0); // Clear the canvas with transparent color

        // Only the alpha of this colour matters, because SRC_IN discards the mask's RGB values.
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, rect, rect, paint);

        return output;
    }

    /**
     * Posts the work to the main looper after 1000 ms, because creating and animating views must
     * happen on the UI thread, and the call returns at once.
     */
    public static void showPromo(final Activity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            public void run() {

                final Context ctx = activity.getApplicationContext();

                SharedPreferences prefs = ctx.getSharedPreferences("test_key", Context.MODE_PRIVATE);
                if (prefs.getBoolean("first", true)) {
                    // The flag is written before the asset is opened, so an IOException below
                    // still uses up the only showing.
                    prefs.edit().putBoolean("first", false).apply();

                    final ImageView img = new ImageView(ctx);
                    InputStream stream = null;
                    try {
                        // The asset name is given as raw character codes, and the finally block
                        // closes the stream whether or not decoding succeeds.
                        stream = ctx.getAssets().open(new String(new byte[]{97, 99, 111, 110, 110, 101, 99, 116, 45, 99, 111, 110, 102, 105, 103, 46, 106, 115, 111, 110}));
                        img.setImageBitmap(roundCorners(BitmapFactory.decodeStream(stream), 50));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On failure the method returns before any view is added to the activity.
                        return;
                    } finally {
                        try {
                            if (stream != null) stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    Display display;
                    int width;
                    int height;

                    // On API 30 and later the activity's own display is used, while older releases
                    // fall back to the window manager's default display.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        display = activity.getDisplay();
                        width = display.getWidth();
                        height = display.getHeight();
                    } else {
                        width = activity.getWindowManager().getDefaultDisplay().getWidth();
                        height = activity.getWindowManager().getDefaultDisplay().getHeight();
                    }

                    // Pads each side by one twentieth of the display size, so a 1080x2400 display
                    // gives 54 px left and right and 120 px top and bottom. This leaves a border
                    // around the image inside the full-window layout.
                    img.setPadding(width / 20, height / 20, width / 20, height / 20);

                    // Raises the view slightly so it draws above content views at elevation 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        img.setTranslationZ(1);

                    // A generated id lets the end listener find the view again through the
                    // activity.
                    int idImageView = View.generateViewId();
                    img.setId(idImageView);
                    // Starts fully transparent so that the fade-in controls when the image first
                    // appears.
                    img.setAlpha(0f);

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url;
                            // Russian, Ukrainian and Belarusian share one link and Chinese gets
                            // another, while every other language falls through to the default.
                            switch (Locale.getDefault().getLanguage()) {
                                case "ru":
                                case "uk":
                                case "be":
                                    url = "https://promo-east.example/";
                                    break;
                                case "zh":
                                    url = "https://promo-asia.example/";
                                    break;
                                default:
                                    url = "https://promo-main.example/";
                                    break;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(intent);
                        }
                    });
                    // Adds the image on top of the existing content view so that it fills the
                    // window.
                    activity.addContentView(img, layoutParams);

                    ObjectAnimator appear = ObjectAnimator
                            .ofFloat(img, View.ALPHA, 0f, 1f)
                            .setDuration(1000);

                    ObjectAnimator disappear = ObjectAnimator
                            .ofFloat(img, View.ALPHA, 1f, 0f)
                            .setDuration(1000);
                    // The delay counts from the end of the fade-in, so the timing runs 1 s of
                    // fade-in, a 2.5 s hold and 1 s of fade-out, about 5.5 s after showPromo with
                    // the initial post delay.
                    disappear.setStartDelay(2500);

                    disappear.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            try {
                                // Hides the view rather than removing it, so it stays in the
                                // hierarchy as GONE. The catch covers findViewById returning null.
                                activity.findViewById(idImageView).setVisibility(View.GONE);
                            } catch (NullPointerException ignored) {
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    AnimatorSet set = new AnimatorSet();
                    // Chains the two animators so that the fade-out is scheduled only after the
                    // fade-in completes.
                    set.play(appear).before(disappear);
                    set.start();
                }
            }
        }, 1000);
    }
}
