/*
 * Launches MainActivity under Robolectric and checks several behaviours: first-launch routing, the
 * tiles and floating menu, what each tap starts, the rate prompt on Back, ad counting and the
 * interstitial, connectivity broadcasts, and notification extras. The Screens helpers reset the
 * database before each test, skip the intro, and read started intents. Preferences are read by raw
 * key strings ("is_first_time", "ad_show_count", "app_launch_count", "no_thanks"), so a renamed
 * key in PreferenceBackend breaks these tests.
 */
package com.velberio.organicskincare.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.velberio.organicskincare.R;
import com.velberio.organicskincare.presestence.PreferenceBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.velberio.organicskincare.ui.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The eight category tiles in screen order. Tile i opens the list of type i + 2, so the first
     * opens 2 and sun care opens 9.
     */
    private static final int[] CATEGORY_TILES = {R.id.fr_ac_main_facial_care, R.id.fr_ac_main_facial_masks,
            R.id.fr_ac_main_body_scrubs, R.id.fr_ac_main_body_butter, R.id.fr_ac_main_bath,
            R.id.fr_ac_main_infusion, R.id.fr_ac_main_spa, R.id.fr_ac_main_sun_care};
    private static final String STORE_PAGE = "market://details?id=com.velberio.organicskincare";

    @Before
    public void setUp() throws Exception {
        // DatabaseBackend holds its instance in a static field that outlives a test, so it is
        // cleared first.
        freshDatabase();
    }

    @Test
    public void firstLaunchShowsTheIntroOnce() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the first launch MainActivity finishes at once, and its next started Intent is the
        // intro.
        assertTrue(first.isFinishing());
        Intent intro = started(first);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        introActivity.findViewById(R.id.btn_ac_intro_start).performClick();
        assertFalse(PreferenceBackend.getBooleanValueOf(app(), "is_first_time", true));
        assertEquals(MainActivity.class.getName(), startedClass(introActivity));

        // With the flag now false, a new MainActivity stays open and starts nothing.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(next.isFinishing());
        assertNull(started(next));
    }

    @Test
    public void mainScreenShowsTitledToolbarTilesAndFabMenu() throws Exception {
        MainActivity main = launchMain();
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());

        // Nine tiles in total: the what-you-need-to-know tile first, then the eight categories.
        int[] tiles = new int[CATEGORY_TILES.length + 1];
        tiles[0] = R.id.fr_ac_main_wt_need_know;
        System.arraycopy(CATEGORY_TILES, 0, tiles, 1, CATEGORY_TILES.length);
        for (int tile : tiles) {
            ViewGroup frame = main.findViewById(tile);
            ImageView image = (ImageView) frame.getChildAt(0);
            // Images arrive asynchronously. Each round sleeps 10 ms and idles the main looper, for
            // up to 100 rounds, before the drawable is required. The tile's resource entry name
            // labels any failure.
            for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
                Thread.sleep(10);
                idle();
            }
            assertNotNull(main.getResources().getResourceEntryName(tile), image.getDrawable());
            // Each tile frame is expected to hold the image as child 0 and the caption as child 1.
            assertTrue(((TextView) frame.getChildAt(1)).getText().length() > 0);
        }
        for (int fab : new int[]{R.id.fab_favourite, R.id.fab_rate_me, R.id.fab_share, R.id.fab_privacy_policy, R.id.fab_more_apps}) {
            assertFalse(((FloatingActionButton) main.findViewById(fab)).getLabelText().isEmpty());
        }
    }

    @Test
    public void categoryTilesOpenTheirListOnlineAndCountTowardTheAd() {
        MainActivity main = launchMain();
        for (int i = 0; i < CATEGORY_TILES.length; i++) {
            main.findViewById(CATEGORY_TILES[i]).performClick();
            Intent intent = started(main);
            assertEquals(SkinCareActivity.class.getName(), intent.getComponent().getClassName());
            // The category type travels as the int extra "current_face_care".
            assertEquals(i + 2, intent.getIntExtra("current_face_care", 0));
        }
        // Eight online taps raise the counter from 0 to 8.
        assertEquals(8, PreferenceBackend.getIntValueOf(app(), "ad_show_count", 0));

        // Offline, the bath tile and the favourites button start nothing and each shows a dialog,
        // which gives two shown. The counter stays at 8.
        offline();
        main.findViewById(R.id.fr_ac_main_bath).performClick();
        main.findViewById(R.id.fab_favourite).performClick();
        assertNull(started(main));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(8, PreferenceBackend.getIntValueOf(app(), "ad_show_count", 0));
    }

    @Test
    public void whatYouNeedToKnowTileOpensTheBundledPage() throws Exception {
        MainActivity main = launchMain();
        main.findViewById(R.id.fr_ac_main_wt_need_know).performClick();
        Intent intent = started(main);
        assertEquals(SkinCareDetailsActivity.class.getName(), intent.getComponent().getClassName());
        SkinCareDetailsActivity details = Robolectric.buildActivity(SkinCareDetailsActivity.class, intent).setup().get();
        assertShowsBundledPage(details, R.id.wv_ac_face_care_details, "file:///android_asset/html/1_what_you_need_to_know.html");
        // This tile does not count toward the ad.
        assertEquals(0, PreferenceBackend.getIntValueOf(app(), "ad_show_count", 0));
    }

    @Test
    public void favouritesFabOpensTheFavouritesOnline() {
        MainActivity main = launchMain();
        main.findViewById(R.id.fab_favourite).performClick();
        assertEquals(FavoriteSkinCareActivity.class.getName(), startedClass(main));
    }

    @Test
    public void rateMeAndMoreAppsOpenTheStore() {
        MainActivity main = launchMain();
        main.findViewById(R.id.fab_rate_me).performClick();
        assertEquals(STORE_PAGE, started(main).getDataString());
        main.findViewById(R.id.fab_more_apps).performClick();
        assertEquals("market://search?q=pub:VelbeRio", started(main).getDataString());
    }

    @Test
    public void rateMeAndMoreAppsOpenTheWebWithoutAStoreApp() {
        // A fake browser is registered for http VIEW intents. With activity checking on, a start
        // that no registered activity handles fails, so the market: link is refused and the screen
        // falls back to the http address.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        PackageManager packageManager = app().getPackageManager();
        shadowOf(packageManager).addActivityIfNotPresent(browser);
        shadowOf(packageManager).addIntentFilterForActivity(browser, web);
        shadowOf(app()).checkActivities(true);

        MainActivity main = launchMain();
        main.findViewById(R.id.fab_rate_me).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.velberio.organicskincare", started(main).getDataString());
        main.findViewById(R.id.fab_more_apps).performClick();
        assertEquals("http://play.google.com/store/apps/developer?id=VelbeRio", started(main).getDataString());
    }

    @Test
    public void shareFabSharesTheStoreLink() {
        MainActivity main = launchMain();
        main.findViewById(R.id.fab_share).performClick();
        Intent chooser = started(main);
        // The share intent is wrapped in a chooser, and the inner text/plain intent is found under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.velberio.organicskincare", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyFabOpensTheBundledPolicyAndReturnsOk() throws Exception {
        MainActivity main = launchMain();
        main.findViewById(R.id.fab_privacy_policy).performClick();
        Intent intent = started(main);
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertShowsBundledPage(policy, R.id.wv_ac_privacy_policy, "file:///android_asset/html/skin_care_privacy_policy.html");
        assertBackAndUpReturnOk(PrivacyPolicyActivity.class, intent);
    }

    @Test
    public void backPromptsToRateOnTheFirstAndFromTheFifthPress() {
        // Preferences persist across the six rounds, and each round builds a fresh MainActivity. A
        // prompt means exactly one more dialog shown and the screen still open; otherwise Back
        // finishes it. Rounds 1, 5 and 6 prompt, and rounds 2 to 4 do not.
        for (int press = 1; press <= 6; press++) {
            int shown = ShadowDialog.getShownDialogs().size();
            MainActivity main = launchMain();
            main.onBackPressed();
            boolean prompted = press == 1 || press >= 5;
            assertEquals("press " + press, prompted, ShadowDialog.getShownDialogs().size() == shown + 1);
            assertEquals("press " + press, !prompted, main.isFinishing());
        }
    }

    @Test
    public void rateDialogButtons() {
        MainActivity main = launchMain();
        main.onBackPressed();
        // The neutral button sets the launch count to 1. The next Back then finishes without a
        // prompt.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(1, PreferenceBackend.getIntValueOf(app(), "app_launch_count", 0));
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity again = launchMain();
        // Storing 4 after launch makes Back prompt on this screen. The positive button opens the
        // app's store page and also sets "no_thanks" to true.
        PreferenceBackend.storeIntValueTo(app(), "app_launch_count", 4);
        again.onBackPressed();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(STORE_PAGE, started(again).getDataString());
        assertTrue(PreferenceBackend.getBooleanValueOf(app(), "no_thanks", false));

        // "no_thanks" is cleared so that the negative button's effect is seen on its own. After
        // it, Back finishes and shows no new dialog.
        PreferenceBackend.storeBooleanValueTo(app(), "no_thanks", false);
        MainActivity declined = launchMain();
        declined.onBackPressed();
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(PreferenceBackend.getBooleanValueOf(app(), "no_thanks", false));
        int shown = ShadowDialog.getShownDialogs().size();
        declined.onBackPressed();
        assertTrue(declined.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void okFromAChildScreenShowsTheLoadedInterstitial() {
        MainActivity main = launchMain();
        main.findViewById(R.id.fab_privacy_policy).performClick();
        Intent child = started(main);
        // RESULT_CANCELED leaves the loaded interstitial unshown. RESULT_OK shows it, after which
        // it no longer reports loaded.
        shadowOf(main).receiveResult(child, Activity.RESULT_CANCELED, new Intent());
        assertTrue(main.mInterstitialAdView.isLoaded());
        shadowOf(main).receiveResult(child, Activity.RESULT_OK, new Intent());
        assertFalse(main.mInterstitialAdView.isLoaded());
    }

    @Test
    public void connectivityRegainSetsTheAdsUpOnceAndLossDoesNotCrash() {
        MainActivity main = launchMain();
        // Ads start out uninitialised even though the shadow network is online. The first
        // connectivity broadcast sets them up, and a later broadcast while offline does not finish
        // the screen.
        assertFalse(main.isAdsInitialized);
        app().sendBroadcast(new Intent(MainActivity.ACTION_CONNECTIVITY_CHANGE));
        idle();
        assertTrue(main.isAdsInitialized);
        offline();
        app().sendBroadcast(new Intent(MainActivity.ACTION_CONNECTIVITY_CHANGE));
        idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void notificationIntentOfTypeThreeOpensTheAppsStorePage() {
        // The flag is set by hand here because this test builds MainActivity itself with a push
        // Intent.
        PreferenceBackend.storeBooleanValueTo(app(), "is_first_time", false);
        Intent push = new Intent(app(), MainActivity.class).putExtra("body", "New app").putExtra("type", "3")
                .putExtra("app_pkg", "org.example.app");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals("market://details?id=org.example.app", started(main).getDataString());
        assertTrue(main.isFinishing());

        // A type that is not a number starts nothing and leaves MainActivity open.
        push.putExtra("type", "not a number");
        MainActivity other = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertNull(started(other));
        assertFalse(other.isFinishing());
    }

    /**
     * The latest dialog is cast to MaterialDialog so that its action buttons can be clicked.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
