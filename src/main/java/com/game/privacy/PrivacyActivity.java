/*
 * Loads the URL from the EXTRA_URL intent extra into a WebView, or about:blank when the extra is
 * missing or empty. The back button finishes the activity.
 */
package com.game.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.drasadex.ads.R;
import com.drasadex.ads.ViewIds;

/** The policy page: the privacy policy or user agreement URL in a WebView, with a back button. */
public class PrivacyActivity extends Activity {
    /**
     * PrivacyManager.openPolicy fills this key with the stored game-policy or agreement URL, which
     * may be empty if none was set.
     */
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(ViewIds.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        ((WebView) findViewById(ViewIds.web_view)).loadUrl(url == null || url.isEmpty() ? "about:blank" : url);
    }
}
