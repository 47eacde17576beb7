// Stand-in for the Xiaomi MiMo ad SDK: its landing-page WebViewActivity (only the class is referenced).
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
