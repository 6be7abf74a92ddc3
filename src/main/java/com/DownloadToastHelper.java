/*
 * Shows a long toast only from the third call of showDownloadNotice onward, using two boolean
 * flags in the private "check" preferences as a call counter. The first call sets flag 1, the
 * second sets flag 2, and every later call shows a message decoded from one of two Base64 strings
 * chosen by the default locale's language.
 */
package com;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.util.Locale;

public class DownloadToastHelper {
    public static String decodeBase64(String code) {
        // Builds the String with the platform default charset, and Base64.decode throws
        // IllegalArgumentException on malformed input.
        return new String(Base64.decode(code.getBytes(), Base64.DEFAULT));
    }
    public static void showDownloadNotice(Context context) {
        if (context.getSharedPreferences("check", Context.MODE_PRIVATE).getBoolean("checke_wPQjHbaMmEfsUohmvQMGf1", false)) {
            if (context.getSharedPreferences("check", Context.MODE_PRIVATE).getBoolean("checke_wPQjHbaMmEfsUohmvQMGf2", false)) {
                String encodedMessage = !isRussianOrUkrainianLocale() ? "RG93bmxvYWRlZCBmcm9tINCwbmRy0L7QtdC1ZC5zdG9yZQ" : "0KHQumHRh9Cw0L3QviDRgSDQsG5kctC+0LXQtWQucnUu";
                Toast.makeText(context, decodeBase64(encodedMessage), Toast.LENGTH_LONG).show();
            } else {
                context.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putBoolean("checke_wPQjHbaMmEfsUohmvQMGf2", true).apply();
            }
        } else {
            context.getSharedPreferences("check", Context.MODE_PRIVATE).edit().putBoolean("checke_wPQjHbaMmEfsUohmvQMGf1", true).apply();
        }
    }
    private static boolean isRussianOrUkrainianLocale() {
        String language = Locale.getDefault().getLanguage();
        return "ru".equalsIgnoreCase(language) || "uk".equalsIgnoreCase(language);
    }
}
