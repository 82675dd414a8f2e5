/*
 * Shows one care item's HTML page in a WebView, taking the address from the "current_face_care"
 * extra, either as a plain string or from a parcelled FaceCare. Both Up and Back finish with
 * RESULT_OK, which the list screen takes as its cue to check the ad counter.
 */
package com.velberio.organicskincare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import com.velberio.organicskincare.R;
import com.velberio.organicskincare.model.FaceCare;

public class SkinCareDetailsActivity extends BaseActivity {

    private static final String TAG = SkinCareDetailsActivity.class.getSimpleName();

    private WebView wvFaceCareDetails;
    private FaceCare faceCare;

    private String htmlUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_care_details);

        // Bundle.getString returns null when the extra holds a FaceCare instead of a String, which
        // sends control to the parcelable branch below.
        htmlUrl = getIntent().getExtras().getString("current_face_care");
        if (htmlUrl == null) {
            faceCare = getIntent().getParcelableExtra("current_face_care");
            htmlUrl = faceCare.getHtmlUrl();
        }

        Log.e(TAG, htmlUrl);

        setupToolbar("CARE DETAILS", true);

        setupBannerAd();

        initViews(htmlUrl);
    }

    private void initViews(String htmlUrl) {
        wvFaceCareDetails = (WebView) findViewById(R.id.wv_ac_face_care_details);
        wvFaceCareDetails.loadUrl(htmlUrl);
        wvFaceCareDetails.clearCache(true);
        wvFaceCareDetails.clearHistory();
        wvFaceCareDetails.getSettings().setJavaScriptEnabled(true);
        wvFaceCareDetails.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Without RESULT_OK the caller's onActivityResult skips its ad_show_count check, so no
            // fullscreen ad follows.
            Intent i = new Intent();
            setResult(Activity.RESULT_OK, i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same result as the Up button, so either exit triggers the caller's ad check.
        Intent i = new Intent();
        setResult(Activity.RESULT_OK, i);
        super.onBackPressed();
    }

}
