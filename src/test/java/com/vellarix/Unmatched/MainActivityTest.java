/*
 * End-to-end Robolectric test that starts the launcher activity three times through its launch
 * intent. It checks the combined helper effects: the banner flag is cleared after the first
 * launch, and a toast appears only on the third.
 */
package com.vellarix.Unmatched;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsBannerOnceAndNoticeFromTheThirdLaunch() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.vellarix.Unmatched");

        start(launch);
        // An unset flag reads as true, so false proves that the delayed write ran during the first
        // start.
        assertFalse(context.getSharedPreferences("test_key", Context.MODE_PRIVATE).getBoolean("first", true));
        start(launch);
        assertEquals(0, ShadowToast.shownToastCount());
        start(launch);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private void start(Intent launch) throws ClassNotFoundException {
        // The class comes from the intent's component, so the test follows whichever activity is
        // declared as the launcher.
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, launch).setup();
        // Idling the main looper for one second lets the banner helper's delayed preference write
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
