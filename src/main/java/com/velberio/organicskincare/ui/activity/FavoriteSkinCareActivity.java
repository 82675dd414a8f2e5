/*
 * Lists the favourites. onCreate builds FaceCareListAdapter from what the database returns for
 * getFavorite(1), and passes this activity as the adapter's card listener. A tap then sends the
 * adapter's item at that position to the details screen as a parcelable extra. Back and Up both
 * finish with RESULT_OK, so whichever exit is used, the opener receives the same result.
 */
package com.velberio.organicskincare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.velberio.organicskincare.R;
import com.velberio.organicskincare.adapter.FaceCareListAdapter;
import com.velberio.organicskincare.listener.CardViewClickListener;
import com.velberio.organicskincare.presestence.DatabaseBackend;
import com.velberio.organicskincare.utils.Constants;

/**
 * Lists the items marked as favorite, in the category list's layout; a card opens its details.
 */
public class FavoriteSkinCareActivity extends BaseActivity implements CardViewClickListener {

    private static final String TAG = FavoriteSkinCareActivity.class.getSimpleName();

    private FaceCareListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_care);
        setupToolbar("FAVORITES", true);

        // The list is read once here, and nothing in this class reloads it. Favourites changed
        // while the screen is open stay stale until it is created again.
        mAdapter = new FaceCareListAdapter(this, DatabaseBackend.getInstance(this).getFavorite(1), this);
        ListView lvFavorites = (ListView) findViewById(R.id.lv_ac_face_care);
        lvFavorites.setAdapter(mAdapter);

        setupBannerAd();
        recordScreenView(TAG);
    }

    @Override
    public void onCardClicked(int position) {
        Intent i = new Intent(FavoriteSkinCareActivity.this, SkinCareDetailsActivity.class);
        i.putExtra(Constants.EXTRA_CURRENT_FACE_CARE, mAdapter.getItem(position));
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The result is set before finish, the same as onBackPressed does, so Up and Back
            // report the same result.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
