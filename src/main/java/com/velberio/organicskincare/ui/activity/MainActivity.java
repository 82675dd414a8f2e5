/*
 * Main menu screen of the skin-care app. onCreate sends first-time users to the intro screen, then
 * builds the layout, the connectivity dialog and the ads. Nine category tiles and a floating
 * action menu each open another screen or a Play Store or share intent. Every screen this activity
 * starts uses one request code, so a RESULT_OK coming back triggers a fullscreen ad in
 * onActivityResult. A connectivity receiver is registered in onResume and removed in onStop; it
 * shows or hides the shared dialog and sets up the ads once the network comes back.
 */
package com.velberio.organicskincare.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.velberio.organicskincare.R;
import com.velberio.organicskincare.presestence.PreferenceBackend;
import com.velberio.organicskincare.utils.DialogUtils;
import com.velberio.organicskincare.utils.NetworkUtils;
import com.velberio.organicskincare.utils.NotificationUtils;
import com.mikepenz.iconics.context.IconicsLayoutInflater;
import com.squareup.picasso.Picasso;

public class MainActivity extends BaseActivity {

    // Variable declaration
    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Shared by every startActivityForResult call here, so onActivityResult cannot tell which
     * screen returned; it only checks this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_VIEW_ITEMS = 101;
    private static final int INTRO = 1;
    /**
     * Category codes passed to SkinCareActivity as the int extra "current_face_care"; each tile
     * below sends exactly one of them.
     */
    private static final int FACIAL_CARE = 2;
    private static final int FACIAL_MASKS = 3;
    private static final int BODY_SCRUBS_WASHES = 4;
    private static final int BODY_BUTTERS_OILS = 5;
    private static final int BATH = 6;
    private static final int INFUSIONS = 7;
    private static final int BODY_SPA_TREATMENTS = 8;
    private static final int SUN_CARE = 9;
    /**
     * Set only by EventReceiver, so the ad setup it guards runs at most once per instance of this
     * activity, on the first connected broadcast.
     */
    public boolean isAdsInitialized = false;
    private FrameLayout frmIntroduce, frmFacialCare, frmFacialMasks, frmBodyScrubsWashes, frmBodyButtersOils, frmBath, frmInfushions;
    private FrameLayout frmBodySpaTreatments, frmSunCare;

    /**
     * Null whenever no receiver is registered; registerReceiver and onStop keep this rule so the
     * receiver is never registered twice or unregistered twice.
     */
    private EventReceiver mReceiver;
    /**
     * Built once in onCreate and reused; EventReceiver only shows or hides this same instance.
     */
    private MaterialDialog dialog;

    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabFavourite;
    private FloatingActionButton fabRateMe, fabShare, fabPrivacyPolicy, fabMoreApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate because a LayoutInflater accepts its factory only once;
        // wrapping getDelegate() keeps AppCompat's own view inflation while Iconics handles icon
        // attributes.
        LayoutInflaterCompat.setFactory(getLayoutInflater(), new IconicsLayoutInflater(getDelegate()));

        // Show the intro screen on the very first launch
        if (PreferenceBackend.getBooleanValueOf(this, "is_first_time", true)) {
            // The flag defaults to true, so a device with no stored value counts as a first
            // launch; this class reads it but never writes it.
            gotoIntroScreen();
        }

        // finish() inside gotoIntroScreen only marks the activity to close, so the rest of
        // onCreate still runs after the intro is started.
        super.onCreate(savedInstanceState);
        // Activity Related
        setContentView(R.layout.activity_main);
        setupToolbar(getString(R.string.app_name), false); // Here false means not show back arrow

        initresources();
        // Created before the receiver can first fire in onResume, so EventReceiver always has a
        // dialog to show or hide.
        dialog = DialogUtils.getBasicDialog(this, getString(R.string.dialog_internet_connection_title),
                getString(R.string.dialog_internet_connection_content));
        setupBannerAd();
        setupInterstitialAd();
        recordScreenView(TAG);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent is called");
        // Replaces the stored intent so the extras checked in onResume come from the newest
        // delivery, not the one that first created the activity.
        setIntent(intent);
    }


    /**
     * Initialise all the Resource used in this Activity as like View, Listeners etc..
     *
     * @return void
     * @access private
     */
    private void initresources() {

        // Initialize image views
        ImageView ivIntroduce = (ImageView) findViewById(R.id.iv_fr_ac_main_wt_need_know);
        ImageView ivFacialCare = (ImageView) findViewById(R.id.iv_fr_ac_main_facial_care);
        ImageView ivFacialMasks = (ImageView) findViewById(R.id.iv_fr_ac_main_facial_masks);

        ImageView ivBodyScrubs = (ImageView) findViewById(R.id.iv_fr_ac_main_body_scrubs);
        ImageView ivBodyButter = (ImageView) findViewById(R.id.iv_fr_ac_main_body_butter);
        ImageView ivBath = (ImageView) findViewById(R.id.iv_fr_ac_main_bath);
        ImageView ivInfusion = (ImageView) findViewById(R.id.iv_fr_ac_main_infusion);
        ImageView ivSpa = (ImageView) findViewById(R.id.iv_fr_ac_main_spa);
        ImageView ivSunCare = (ImageView) findViewById(R.id.iv_fr_ac_main_sun_care);

        // Each image is addressed as an android.resource URI built from the package name and a
        // drawable name, so Picasso loads it like any other URI.
        Uri uriIntroduce = Uri.parse("android.resource://" + getPackageName() + "/drawable/what_you_know");
        Uri uriFacialCare = Uri.parse("android.resource://" + getPackageName() + "/drawable/skin_care_slider1");
        Uri uriFacialMasks = Uri.parse("android.resource://" + getPackageName() + "/drawable/facial_mask");
        Uri uriBodyScrubs = Uri.parse("android.resource://" + getPackageName() + "/drawable/body_scrub_washes");
        Uri uriBodyButter = Uri.parse("android.resource://" + getPackageName() + "/drawable/body_butter_oil");
        Uri uriBath = Uri.parse("android.resource://" + getPackageName() + "/drawable/baths");
        Uri uriInfusion = Uri.parse("android.resource://" + getPackageName() + "/drawable/infusion");
        Uri uriSpa = Uri.parse("android.resource://" + getPackageName() + "/drawable/whole_body_spa");
        Uri uriSunCare = Uri.parse("android.resource://" + getPackageName() + "/drawable/sun_care");

        // fit() waits until each ImageView is measured and then scales the image to its size.
        Picasso.with(this).load(uriIntroduce).fit().into(ivIntroduce);
        Picasso.with(this).load(uriFacialCare).fit().into(ivFacialCare);
        Picasso.with(this).load(uriFacialMasks).fit().into(ivFacialMasks);
        Picasso.with(this).load(uriBodyScrubs).fit().into(ivBodyScrubs);
        Picasso.with(this).load(uriBodyButter).fit().into(ivBodyButter);
        Picasso.with(this).load(uriBath).fit().into(ivBath);
        Picasso.with(this).load(uriInfusion).fit().into(ivInfusion);
        Picasso.with(this).load(uriSpa).fit().into(ivSpa);
        Picasso.with(this).load(uriSunCare).fit().into(ivSunCare);


        // Initialize category frames
        frmIntroduce = (FrameLayout) findViewById(R.id.fr_ac_main_wt_need_know);
        // This tile opens a bundled HTML page in SkinCareDetailsActivity; it does not call
        // incrementAdShowCounter.
        frmIntroduce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Each tile checks connectivity first; with no network it shows the connectivity
                // dialog and opens nothing.
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {
                    // Call
                    String url = "file:///android_asset/html/1_what_you_need_to_know.html"; //
                    callFaceCareDetailsActivity(url);
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }

            }
        });

        frmFacialCare = (FrameLayout) findViewById(R.id.fr_ac_main_facial_care);
        frmFacialCare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {
                    // Called before the screen opens, so the counter rises once for every
                    // successful category tap.
                    incrementAdShowCounter();
                    // Call
                    callFaceCareActivity(FACIAL_CARE);
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }


            }
        });

        frmFacialMasks = (FrameLayout) findViewById(R.id.fr_ac_main_facial_masks);
        frmFacialMasks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {

                    incrementAdShowCounter();
                    // Call
                    callFaceCareActivity(FACIAL_MASKS);
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }


            }
        });

        // BODY...
        frmBodyScrubsWashes = (FrameLayout) findViewById(R.id.fr_ac_main_body_scrubs);
        frmBodyScrubsWashes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {

                    incrementAdShowCounter();
                    // Call
                    callFaceCareActivity(BODY_SCRUBS_WASHES);
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }


            }
        });

        frmBodyButtersOils = (FrameLayout) findViewById(R.id.fr_ac_main_body_butter);
        frmBodyButtersOils.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {

                    incrementAdShowCounter();
                    // Call
                    callFaceCareActivity(BODY_BUTTERS_OILS);
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }


            }
        });

        frmBath = (FrameLayout) findViewById(R.id.fr_ac_main_bath);
        frmBath.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {
                    incrementAdShowCounter();
                    // Call
                    callFaceCareActivity(BATH);
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }


            }
        });

        frmInfushions = (FrameLayout) findViewById(R.id.fr_ac_main_infusion);
        frmInfushions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {
                    incrementAdShowCounter();
                    // Call
                    callFaceCareActivity(INFUSIONS);
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }


            }
        });

        frmBodySpaTreatments = (FrameLayout) findViewById(R.id.fr_ac_main_spa);
        frmBodySpaTreatments.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {
                    incrementAdShowCounter();
                    // Call
                    callFaceCareActivity(BODY_SPA_TREATMENTS);
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }


            }
        });

        frmSunCare = (FrameLayout) findViewById(R.id.fr_ac_main_sun_care);
        frmSunCare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {
                    incrementAdShowCounter();
                    // Call
                    callFaceCareActivity(SUN_CARE);
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }
            }
        });


        fabMenu = (FloatingActionMenu) findViewById(R.id.menu_fab);
        fabFavourite = (FloatingActionButton) findViewById(R.id.fab_favourite);
        fabRateMe = (FloatingActionButton) findViewById(R.id.fab_rate_me);
        fabShare = (FloatingActionButton) findViewById(R.id.fab_share);
        fabPrivacyPolicy = (FloatingActionButton) findViewById(R.id.fab_privacy_policy);
        fabMoreApps = (FloatingActionButton) findViewById(R.id.fab_more_apps);

        // Each FAB action logs an event with the button id and label, runs its action, and then
        // closes the menu with animation.
        fabFavourite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tracking
                recordEvent("Fab Button Clicked", Integer.toString(fabFavourite.getId()), fabFavourite.getLabelText());
                // CALL : Favorite Items
                if (NetworkUtils.hasConnectivity(MainActivity.this)) {
                    callFavoriteSkinCare();
                } else {
                    DialogUtils.showNetworkConnectivityDialog(MainActivity.this);
                }

                // Close the menu
                fabMenu.close(true);
            }

        });

        fabRateMe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tracking
                recordEvent("Fab Button Clicked", Integer.toString(fabRateMe.getId()), fabRateMe.getLabelText());
                // Launch Rate Me
                sendRateMeIntent();
                // Close the menu
                fabMenu.close(true);
            }

        });

        fabShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tracking
                recordEvent("Fab Button Clicked", Integer.toString(fabShare.getId()), fabShare.getLabelText());
                // Launch Share Intent
                sendShareIntent();
                // Close the menu
                fabMenu.close(true);
            }

        });

        fabMoreApps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tracking
                recordEvent("Fab Button Clicked", Integer.toString(fabMoreApps.getId()), fabMoreApps.getLabelText());
                // Launch More Apps
                sendMoreAppsIntent();
                // Close the menu
                fabMenu.close(true);
            }

        });

        fabPrivacyPolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tracking
                recordEvent("Fab Button Clicked", Integer.toString(fabPrivacyPolicy.getId()), fabPrivacyPolicy.getLabelText());
                // Launch Privacy Policy
                callPrivacyPolicyActivity();
                // Close the menu
                fabMenu.close(true);
            }

        });

        // A tap on the menu itself toggles it open or closed; setClosedOnTouchOutside below also
        // closes it on a tap outside.
        fabMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.e(TAG, "What's happand here");
                fabMenu.toggle(true);
            }

        });

        fabMenu.setClosedOnTouchOutside(true);

    }

    /**
     * Handles a notification's extras: the "type" string is parsed to an int, and only the
     * OUR_NEW_APP case acts, by opening the store page named in "app_pkg". Other numbers fall
     * through the switch and do nothing.
     */
    private void checkNotificationIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String notification_type = intent.getStringExtra("type");

            if (!TextUtils.isEmpty(notification_type)) {
                try {
                    // A non-numeric type throws NumberFormatException, which the catch below
                    // prints; any exception from launchAppStore is caught there as well.
                    int NOTIFICATION_TYPE = Integer.parseInt(notification_type);
                    Log.i(TAG, " NOTIFICATION_TYPE: " + NOTIFICATION_TYPE);
                    switch (NOTIFICATION_TYPE) {
                        case NotificationUtils.OUR_NEW_APP:
                            String appPkg = intent.getStringExtra("app_pkg");
                            if (appPkg != null && !TextUtils.isEmpty(appPkg)) {
                                launchAppStore(appPkg);
                                Log.e(TAG, "App Store Launching");
                            }
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } else {
            Log.e(TAG, "INTENT : NULL");
        }
    }

    /**
     * Opens the store page for the given package and then closes this activity.
     */
    private void launchAppStore(String appPkg) {
        final Uri marketUri = Uri.parse("market://details?id=" + appPkg);
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // SINGLE_TOP with CLEAR_TOP reuses a matching activity already in the task instead of
        // stacking a new copy.
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(marketIntent);

        this.finish();
    }


    /**
     * CLEAR_TOP reuses SkinCareActivity if it is already in the task. The int type picks the
     * category shown, e.g. a tap on the bath tile sends 6.
     */
    private void callFaceCareActivity(int type) {
        Intent intent = new Intent(MainActivity.this, SkinCareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("current_face_care", type);
        startActivityForResult(intent, REQUEST_CODE_VIEW_ITEMS);
    }

    private void callFaceCareDetailsActivity(String htmlFaceCareDetail) {
        Intent intent = new Intent(MainActivity.this, SkinCareDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Same extra key as callFaceCareActivity, but here it carries a String URL rather than an
        // int.
        intent.putExtra("current_face_care", htmlFaceCareDetail);
        startActivityForResult(intent, REQUEST_CODE_VIEW_ITEMS);
    }

    private void callFavoriteSkinCare() {
        // Call
        Intent intent = new Intent(MainActivity.this, FavoriteSkinCareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_CODE_VIEW_ITEMS);
    }

    private void callPrivacyPolicyActivity() {
        Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_CODE_VIEW_ITEMS);
    }

    /**
     * Started with startActivity, not for a result, so returning from the intro never triggers the
     * ad in onActivityResult.
     */
    private void gotoIntroScreen() {
        Intent intent = new Intent(this, IntroActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Share intent to share the application download link
     *
     * @return void
     * @access private
     */
    private void sendShareIntent() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Organic Skin Care Copy");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.velberio.organicskincare");
        // The chooser lets the user pick a target app each time instead of using a saved default.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Calling this Method to Rate From the Play Store
     */
    private void sendRateMeIntent() {
        // The market: scheme needs a store app on the device; without one, startActivity throws
        // ActivityNotFoundException and the catch opens the web page instead.
        final Uri uri = Uri.parse("market://details?id=com.velberio.organicskincare");
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY, NEW_DOCUMENT and MULTIPLE_TASK open the store in its own task and keep it
        // off the history stack, so Back returns to this app.
        rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(rateAppIntent);

        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.velberio.organicskincare")));
        }
    }

    /**
     * Calling this Method to See Our More Apps from the Play Store
     */
    private void sendMoreAppsIntent() {
        // Same fallback as rating: the market: search is tried first, then the web developer page
        // if no store app handles it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:VelbeRio")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=VelbeRio")));
        }
    }

    /**
     * Show app rating dialog box.
     */
    public void showAppRate(Context app_ctx) {
        // Called on Back. If "no_thanks" is stored as true, the activity closes at once and the
        // launch count is left unchanged.
        boolean is_app_rate = PreferenceBackend.getBooleanValueOf(app_ctx, "no_thanks", false);
        if (is_app_rate) {
            // Exit if the user had pressed "No, thanks" button
            finish();
        } else {

            // The count rises on every Back press that reaches this branch, starting from 0 when
            // nothing is stored.
            int app_launch_count = PreferenceBackend.getIntValueOf(app_ctx, "app_launch_count", 0) + 1;
            PreferenceBackend.storeIntValueTo(this, "app_launch_count", app_launch_count);
            // Remember the date of the first launch
            long first_launch_millis = PreferenceBackend.getLongValueOf(app_ctx, "app_first_launch_date", 0L);
            // 0 means no date is stored yet, so the current time is written only once.
            if (first_launch_millis == 0) {
                PreferenceBackend.storeLongValueTo(app_ctx, "app_first_launch_date", System.currentTimeMillis());
            }
            // Example: stored counts 0, 1, 2, 3, 4 become 1, 2, 3, 4, 5. The dialog appears at 1
            // and again at 5 and above; at 2, 3 and 4 the activity simply finishes.
            if (app_launch_count == 1) {
                DialogUtils.showAppRateDialog(app_ctx);
            } else if (app_launch_count > 4) {
                DialogUtils.showAppRateDialog(app_ctx);
            } else {
                finish();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Log.e(TAG, "onActivityResult : requestCode : " + requestCode + " resultCode : " + resultCode);
        // Both conditions are needed; a canceled return, such as Back from a screen that sets no
        // result, shows no ad.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_VIEW_ITEMS) {
            showOnlyFullscreenAd();
        }
    }

    /**
     * Registers a receiver for connectivity changes.
     */
    private void registerReceiver() {
        // The filter listens for the connectivity-change action string declared at the top of the
        // class.
        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction(ACTION_CONNECTIVITY_CHANGE);

        // The receiver is unregistered only in onStop, so after a pause without a stop the one
        // still registered is kept.
        if (mReceiver == null) {
            mReceiver = new MainActivity.EventReceiver();
            this.registerReceiver(mReceiver, theFilter);
        }
    }

    /**
     * Runs on every return to the foreground, so notification extras, the receiver and the ad
     * state are all checked again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Notification check is done just before registering the broadcast receiver
        if (getIntent().getStringExtra("body") != null) {
            // Called only when the intent carries a "body" extra, so ordinary launches skip the
            // notification check.
            checkNotificationIntent();
            Log.e(TAG, "checkNotification is called");
        }


        // Register for connectivity Changes
        registerReceiver();
        // Asks for a new interstitial only when the current one is not loaded yet, so a ready ad
        // is never thrown away.
        if (mInterstitialAdView != null) {
            if (!mInterstitialAdView.isLoaded()) {
                requestNewInterstitial();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mReceiver != null) {
            this.unregisterReceiver(mReceiver);
            // Nulling the field lets the next onResume register a fresh receiver.
            mReceiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super.onBackPressed here; showAppRate decides whether to finish or to
        // show the rating dialog.
        showAppRate(this);
    }

    /**
     * Inner class, so it can reach the activity's dialog, ad flag and ad setup methods directly.
     */
    public class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Connectivity is checked again through NetworkUtils, because the broadcast only says
            // that something changed.
            if (action.equals(ACTION_CONNECTIVITY_CHANGE)) {
                if (NetworkUtils.hasConnectivity(context)) {
                    Log.e(TAG, "Internet : ACTIVE");
                    DialogUtils.hideDialog(dialog);
                    // The first connected broadcast sets up both ads again, even though onCreate
                    // already set them up once.
                    if (!isAdsInitialized) {
                        isAdsInitialized = true;
                        setupBannerAd();
                        setupInterstitialAd();
                    }
                } else {
                    DialogUtils.showDialog(dialog);
                }
            }
        }
    }
}
