/*
 * Checks SkinCareActivity for all eight categories, the favourite heart, search and the details
 * screen, against a database reset before each test. A category is launched by putting its type
 * into "current_face_care". Rows are read only after idling the main looper, so adapter work
 * posted to it has already run. A full heart is recognised by its FontAwesome icon.
 */
package com.velberio.organicskincare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.velberio.organicskincare.R;
import com.velberio.organicskincare.model.FaceCare;
import com.velberio.organicskincare.presestence.DatabaseBackend;
import com.velberio.organicskincare.presestence.PreferenceBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velberio.organicskincare.ui.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkinCareActivityTest {

    /**
     * Indexed by type minus 2: type 2 is FACIAL CARE and type 9 is SUN CARE.
     */
    private static final String[] TITLES = {"FACIAL CARE", "FACIAL MASKS", "BODY SCRUBS WASHES",
            "BODY BUTTER AND OILS", "BATHS", "INFUSIONS", "WHOLE BODY SPA", "SUN CARE"};

    @Before
    public void setUp() throws Exception {
        freshDatabase();
    }

    private static SkinCareActivity launchCategory(int type) {
        Intent intent = new Intent(app(), SkinCareActivity.class).putExtra("current_face_care", type);
        return Robolectric.buildActivity(SkinCareActivity.class, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        // Idling first lets queued list updates finish before the ListView's children are read.
        idle();
        return activity.findViewById(R.id.lv_ac_face_care);
    }

    private static String rowTitle(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_li_face_care)).getText().toString();
    }

    private static ImageView heart(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.iv_li_icon_favorite);
    }

    private static boolean heartIsFull(ListView list, int row) {
        // Only the full heart uses faw_heart; any other icon counts as empty.
        return ((IconicsDrawable) heart(list, row).getDrawable()).getIcon() == FontAwesome.Icon.faw_heart;
    }

    @Test
    public void eachCategoryListsItsItemsUnderItsTitle() {
        for (int type = 2; type <= 9; type++) {
            SkinCareActivity activity = launchCategory(type);
            assertEquals(TITLES[type - 2], activity.getSupportActionBar().getTitle());
            ListView list = list(activity);
            // The bundled data is expected to hold exactly three items of each type from 2 to 9.
            assertEquals(3, list.getAdapter().getCount());
            for (int row = 0; row < 3; row++) {
                FaceCare item = (FaceCare) list.getAdapter().getItem(row);
                assertEquals(type, item.getType());
                assertEquals(item.getTitle(), rowTitle(list, row));
                assertNotNull(((ImageView) list.getChildAt(row).findViewById(R.id.iv_li_bg_face_care)).getDrawable());
                assertFalse(heartIsFull(list, row));
            }
        }
    }

    @Test
    public void heartTogglesTheFavouriteInTheListAndDatabase() {
        SkinCareActivity baths = launchCategory(6);
        String title = rowTitle(list(baths), 1);
        // A fresh launch of the same category still shows the heart full, so the toggle reaches
        // the database and not just the row.
        heart(list(baths), 1).performClick();
        assertTrue(heartIsFull(list(baths), 1));

        ListView again = list(launchCategory(6));
        assertTrue(heartIsFull(again, 1));
        // Built without an Intent; the favourites screen reads nothing from one.
        FavoriteSkinCareActivity favorites = Robolectric.buildActivity(FavoriteSkinCareActivity.class).setup().get();
        ListView favoriteList = list(favorites);
        assertEquals(1, favoriteList.getAdapter().getCount());
        assertEquals(title, rowTitle(favoriteList, 0));
        favoriteList.getChildAt(0).performClick();
        Intent details = started(favorites);
        assertEquals(SkinCareDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(title, details.<FaceCare>getParcelableExtra("current_face_care").getTitle());
        assertBackAndUpReturnOk(FavoriteSkinCareActivity.class, null);

        // Clicking the heart on the second list clears the favourite. A new launch shows it empty,
        // and getFavorite(1) returns nothing.
        heart(again, 1).performClick();
        assertFalse(heartIsFull(list(launchCategory(6)), 1));
        assertTrue(DatabaseBackend.getInstance(app()).getFavorite(1).isEmpty());
    }

    @Test
    public void searchFiltersTitlesAndATapOpensTheCardShown() {
        SkinCareActivity activity = launchCategory(4);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        MaterialSearchView searchView = activity.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        // The search view's child 0 is taken as the query field and child 1 as the close control.
        EditText query = (EditText) searchView.getChildAt(0);

        // Among the three body scrub items, "SCRUB" matches two. "lemon" matches "Lemon Body
        // Wash", so matching ignores case, and an empty query restores all three.
        query.setText("SCRUB");
        assertEquals(2, list(activity).getAdapter().getCount());
        query.setText("");
        assertEquals(3, list(activity).getAdapter().getCount());
        query.setText("lemon");
        ListView list = list(activity);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 of the filtered list is tapped, and the opened item is the filtered match, not the
        // first item of the full list.
        list.getChildAt(0).performClick();
        FaceCare opened = started(activity).getParcelableExtra("current_face_care");
        assertEquals("Lemon Body Wash", opened.getTitle());

        // Closing the search hides the view and restores the full list of three.
        searchView.getChildAt(1).performClick();
        assertEquals(View.GONE, searchView.getVisibility());
        assertEquals(3, list(activity).getAdapter().getCount());
    }

    @Test
    public void cardOpensItsDetailsWhichReturnOk() throws Exception {
        SkinCareActivity activity = launchCategory(2);
        list(activity).getChildAt(2).performClick();
        Intent intent = started(activity);
        FaceCare item = intent.getParcelableExtra("current_face_care");

        SkinCareDetailsActivity details = Robolectric.buildActivity(SkinCareDetailsActivity.class, intent).setup().get();
        assertEquals("CARE DETAILS", details.getSupportActionBar().getTitle());
        // Details pages are bundled asset files, checked to exist by opening them.
        assertTrue(item.getHtmlUrl().startsWith("file:///android_asset/"));
        assertShowsBundledPage(details, R.id.wv_ac_face_care_details, item.getHtmlUrl());
        assertBackAndUpReturnOk(SkinCareDetailsActivity.class, intent);
    }

    @Test
    public void returnFromDetailsShowsTheInterstitialOnceThreeAreCounted() {
        SkinCareActivity activity = launchCategory(3);
        list(activity).getChildAt(0).performClick();
        Intent details = started(activity);
        // After one card opened from a zero counter, the return leaves the interstitial loaded and
        // unshown.
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK, new Intent());
        assertTrue(activity.mInterstitialAdView.isLoaded());

        // With the counter at 2 and one more card opened, the return shows the ad, which then
        // reports not loaded, and the counter reads 0 afterwards.
        PreferenceBackend.storeIntValueTo(app(), "ad_show_count", 2);
        list(activity).getChildAt(1).performClick();
        shadowOf(activity).receiveResult(started(activity), Activity.RESULT_OK, new Intent());
        assertFalse(activity.mInterstitialAdView.isLoaded());
        assertEquals(0, PreferenceBackend.getIntValueOf(app(), "ad_show_count", 0));
    }
}
