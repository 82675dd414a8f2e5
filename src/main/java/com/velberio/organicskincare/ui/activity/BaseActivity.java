package com.velberio.organicskincare.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velberio.organicskincare.R;
import com.velberio.organicskincare.presestence.PreferenceBackend;

/**
 * What every screen shares: the toolbar, the banner and interstitial ads with their show counter,
 * and the tracking calls, which only log.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    protected InterstitialAd mInterstitialAdView;

    /**
     * Sets the layout's toolbar as the action bar; showBack shows the Up arrow.
     */
    protected void setupToolbar(String title, boolean showBack) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
    }

    protected void setupBannerAd() {
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    protected void setupInterstitialAd() {
        mInterstitialAdView = new InterstitialAd(this);
        mInterstitialAdView.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();
    }

    protected void requestNewInterstitial() {
        mInterstitialAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only when one is loaded, and then starts the show counter over.
     */
    protected void showOnlyFullscreenAd() {
        if (mInterstitialAdView != null && mInterstitialAdView.isLoaded()) {
            mInterstitialAdView.show();
            PreferenceBackend.storeIntValueTo(this, PreferenceBackend.I_KEY_AD_SHOW_COUNT, 0);
        }
    }

    protected void incrementAdShowCounter() {
        int adShowCount = PreferenceBackend.getIntValueOf(this, PreferenceBackend.I_KEY_AD_SHOW_COUNT, 0);
        PreferenceBackend.storeIntValueTo(this, PreferenceBackend.I_KEY_AD_SHOW_COUNT, adShowCount + 1);
    }

    protected void recordScreenView(String screenName) {
        Log.i(TAG, "Screen : " + screenName);
    }

    protected void recordEvent(String category, String action, String label) {
        Log.i(TAG, "Event : " + category + " / " + action + " / " + label);
    }
}
