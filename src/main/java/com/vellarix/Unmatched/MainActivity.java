/*
 * On every creation the activity passes itself to two static helpers, first the download notice,
 * then the promo banner.
 */
package com.vellarix.Unmatched;

import android.app.Activity;
import android.os.Bundle;

import com.DownloadToastHelper;
import com.PromoBannerHelper;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadToastHelper.showDownloadNotice(this);
        PromoBannerHelper.showPromo(this);
    }
}
