/*
 * Robolectric tests for the download notice helper: the first two calls show no toast, the third
 * shows a long one, and the text under a Ukrainian default locale matches the Russian text but not
 * the English.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DownloadToastHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsLongToastFromTheThirdCall() {
        DownloadToastHelper.showDownloadNotice(context);
        DownloadToastHelper.showDownloadNotice(context);
        // Zero toasts after two calls shows that the helper keeps a count across calls rather than
        // showing on every one.
        assertEquals(0, ShadowToast.shownToastCount());

        DownloadToastHelper.showDownloadNotice(context);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void ukrainianTakesTheRussianText() {
        assertEquals(textUnder("ru"), textUnder("uk"));
        assertNotEquals(textUnder("ru"), textUnder("en"));
    }

    private String textUnder(String language) {
        // This sets the JVM-wide default locale, which is how the helper is meant to pick its
        // language here.
        Locale.setDefault(new Locale(language));
        // Three calls guarantee a toast is actually shown, because the first two are silent; the
        // latest toast's text is then compared.
        for (int call = 0; call < 3; call++) {
            DownloadToastHelper.showDownloadNotice(context);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
