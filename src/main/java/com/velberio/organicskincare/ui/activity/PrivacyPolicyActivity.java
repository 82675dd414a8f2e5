/*
 * Shows the privacy policy from a bundled HTML file in a WebView. Both the toolbar back arrow and
 * the Back key set RESULT_OK before closing, which lets MainActivity's onActivityResult show its
 * fullscreen ad.
 */
package com.velberio.organicskincare.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.velberio.organicskincare.R;

public class PrivacyPolicyActivity extends BaseActivity{

    // Variable Declaration
    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();
    private WebView wvPrivacyPolicy;
    private String htmlUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);
        // The page is read from the app's assets folder, so it loads without any network access.
        htmlUrl = "file:///android_asset/html/skin_care_privacy_policy.html";

        // Activity Related
        setupToolbar("Privacy Policy", true); // Here true means show back arrow
        // Initialize Views
        initViews(htmlUrl);

    }

    /**
     * Initialized the resources
     */
    private void initViews(String faceCareUrl) {
        wvPrivacyPolicy = (WebView) findViewById(R.id.wv_ac_privacy_policy);
        // The page load starts first; clearing the cache and history and turning on JavaScript
        // happen right after it.
        wvPrivacyPolicy.loadUrl(faceCareUrl);
        wvPrivacyPolicy.clearCache(true);
        wvPrivacyPolicy.clearHistory();
        wvPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        wvPrivacyPolicy.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow ends the screen the same way the Back key does, with
            // RESULT_OK.
            case android.R.id.home:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would get RESULT_CANCELED.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
