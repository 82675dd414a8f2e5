package com.velberio.organicskincare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.clockbyte.admobadapter.bannerads.AdmobBannerAdapterWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.velberio.organicskincare.R;
import com.velberio.organicskincare.adapter.FaceCareListAdapter;
import com.velberio.organicskincare.listener.CardViewClickListener;
import com.velberio.organicskincare.model.FaceCare;
import com.velberio.organicskincare.presestence.DatabaseBackend;
import com.velberio.organicskincare.presestence.PreferenceBackend;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one category of care items, chosen by the "current_face_care" extra, with banner ads mixed
 * into the list, a search filter, and a detail screen opened per item.
 */
public class SkinCareActivity extends BaseActivity implements CardViewClickListener {

    private static final String TAG = SkinCareActivity.class.getSimpleName();

    private static final int REQUEST_CODE_VIEW_DETAILS = 0xCA;

    private int FACE_CARE_TYPE;

    private ListView lvFaceCare;
    private FaceCareListAdapter mAdapter;
    private AdmobBannerAdapterWrapper adapterWrapper;
    private int limitOfAds;
    private MaterialSearchView searchView;

    private List<FaceCare> faceCares = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_care);

        // Missing extra gives 0, and any value outside 2 to 8 falls through to the "SUN CARE"
        // title, while the same number is still used to query the database.
        FACE_CARE_TYPE = getIntent().getIntExtra("current_face_care", 0);

        if (FACE_CARE_TYPE == 2)
            setupToolbar("FACIAL CARE", true);
        else if (FACE_CARE_TYPE == 3)
            setupToolbar("FACIAL MASKS", true);
        else if (FACE_CARE_TYPE == 4)
            setupToolbar("BODY SCRUBS WASHES", true);
        else if (FACE_CARE_TYPE == 5)
            setupToolbar("BODY BUTTER AND OILS", true);
        else if (FACE_CARE_TYPE == 6)
            setupToolbar("BATHS", true);
        else if (FACE_CARE_TYPE == 7)
            setupToolbar("INFUSIONS", true);
        else if (FACE_CARE_TYPE == 8)
            setupToolbar("WHOLE BODY SPA", true);
        else
            setupToolbar("SUN CARE", true);

        faceCares = DatabaseBackend.getInstance(this).getFaceCares(FACE_CARE_TYPE);

        // Ads are initialized before the banner and interstitial are set up, so both requests go
        // out after the SDK has the app id.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        setupBannerAd();
        setupInterstitialAd();

        initView();

        recordScreenView(TAG);
    }

    private void initView() {
        lvFaceCare = (ListView) findViewById(R.id.lv_ac_face_care);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);

        mAdapter = new FaceCareListAdapter(this, faceCares, this);
        // Allows one ad per three items, rounded down: 10 items give 3 ads, and fewer than 3 items
        // give 0, so a short list shows no banner.
        limitOfAds = mAdapter.getCount() / 3;
        String bannerId = getString(R.string.banner_ad_unit_id);
        adapterWrapper = AdmobBannerAdapterWrapper.builder(this)
                .setLimitOfAds(limitOfAds)
                        // Admob ad will be inserted into the list, you can define the ad position
                .setFirstAdIndex(3)
                        // How many views of your data adapter will be between two ad views
                .setNoOfDataBetweenAds(3)
                .setSingleAdSize(AdSize.SMART_BANNER)
                        // Specify id for your ad block
                .setSingleAdUnitId(bannerId)
                .setAdapter(mAdapter).build();

        // You have to set the adapter wrapper as your data adapter for the adapterView
        lvFaceCare.setAdapter(adapterWrapper);

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                // Closing search rebuilds the adapter and ad wrapper from the full list, so ads
                // are counted again for its size.
                mAdapter = new FaceCareListAdapter(SkinCareActivity.this, faceCares, SkinCareActivity.this);
                limitOfAds = mAdapter.getCount() / 3;
                adapterWrapper.release();
                adapterWrapper = AdmobBannerAdapterWrapper.builder(SkinCareActivity.this)
                        // Max number of ads in the list
                        .setLimitOfAds(limitOfAds)
                        // Admob ad will be inserted into the list, you can define the ad position
                        .setFirstAdIndex(3)
                        // How many views of your data adapter will be between two ad views
                        .setNoOfDataBetweenAds(3)
                        .setSingleAdSize(AdSize.SMART_BANNER)
                        // Specify id for your ad block
                        .setSingleAdUnitId(getString(R.string.banner_ad_unit_id))
                        .setAdapter(mAdapter).build();


                // You have to set the adapter wrapper as your data adapter for the adapterView
                lvFaceCare.setAdapter(adapterWrapper);
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A null or empty query restores the full list; otherwise titles are matched
                // case-insensitively as substrings.
                if (newText != null && !newText.isEmpty()) {

                    List<FaceCare> faceCareList = new ArrayList<FaceCare>();
                    for (FaceCare faceCare : faceCares) {
                        if (faceCare.getTitle().toLowerCase().contains(newText.toLowerCase()))
                            faceCareList.add(faceCare);
                    }
                    // Each keystroke builds a new adapter and wrapper over the filtered list; the
                    // old wrapper is released first, and only the latest one is paused, resumed
                    // and released by the lifecycle methods.
                    mAdapter = new FaceCareListAdapter(SkinCareActivity.this, faceCareList, SkinCareActivity.this);
                    limitOfAds = mAdapter.getCount() / 3;
                    adapterWrapper.release();
                    adapterWrapper = AdmobBannerAdapterWrapper.builder(SkinCareActivity.this)
                            // Max number of ads in the list
                            .setLimitOfAds(limitOfAds)
                            // Admob ad will be inserted into the list, you can define the ad position
                            .setFirstAdIndex(3)
                            // How many views of your data adapter will be between two ad views
                            .setNoOfDataBetweenAds(3)
                            .setSingleAdSize(AdSize.SMART_BANNER)
                            // Specify id for your ad block
                            .setSingleAdUnitId(getString(R.string.banner_ad_unit_id))
                            .setAdapter(mAdapter).build();


                    // You have to set the adapter wrapper as your data adapter for the adapterView
                    lvFaceCare.setAdapter(adapterWrapper);
                } else {
                    mAdapter = new FaceCareListAdapter(SkinCareActivity.this, faceCares, SkinCareActivity.this);
                    limitOfAds = mAdapter.getCount() / 3;
                    adapterWrapper.release();

                    adapterWrapper = AdmobBannerAdapterWrapper.builder(SkinCareActivity.this)
                            // Max number of ads in the list
                            .setLimitOfAds(limitOfAds)
                            // Admob ad will be inserted into the list, you can define the ad position
                            .setFirstAdIndex(3)
                            // How many views of your data adapter will be between two ad views
                            .setNoOfDataBetweenAds(3)
                            .setSingleAdSize(AdSize.SMART_BANNER)
                            // Specify id for your ad block
                            .setSingleAdUnitId(getString(R.string.banner_ad_unit_id))
                            .setAdapter(mAdapter).build();


                    // You have to set the adapter wrapper as your data adapter for the adapterView
                    lvFaceCare.setAdapter(adapterWrapper);
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search view is bound to the menu item here, which runs after onCreate, so searchView
        // is already set by initView.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onCardClicked(int position) {
        // The position is looked up in the adapter currently shown, so after filtering a click
        // opens the tapped item of the filtered list.
        FaceCare faceCare = mAdapter.getItem(position);
        recordEvent("FaceCareItemClicked", Integer.toString(position), faceCare.getTitle());
        // The counter is raised before opening details; onActivityResult reads it on return to
        // decide on a fullscreen ad.
        incrementAdShowCounter();
        callFaceCareDetails(faceCare);
    }

    private void callFaceCareDetails(FaceCare faceCare) {

        Intent i = new Intent(SkinCareActivity.this, SkinCareDetailsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("current_face_care", faceCare);
        // The request code ties the result back to this screen so the ad check in onActivityResult
        // runs only for returns from details.
        startActivityForResult(i, REQUEST_CODE_VIEW_DETAILS);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult : requestCode : " + requestCode + " resultCode : " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VIEW_DETAILS:
                    int adShowCounter = PreferenceBackend.getIntValueOf(this, "ad_show_count", 0);
                    // A fullscreen ad is shown once at least three detail views are counted, and
                    // only when the details screen returned RESULT_OK.
                    if (adShowCounter >= 3)
                        showOnlyFullscreenAd();
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent i = new Intent();
            setResult(Activity.RESULT_OK, i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first here, then the wrapper releases its ads; adapterWrapper is always set
        // by initView in onCreate.
        adapterWrapper.release();
    }

    @Override
    public void onPause() {
        // Ads are paused before super.onPause and resumed after super.onResume, mirroring the
        // activity lifecycle order.
        adapterWrapper.pauseAll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapterWrapper.resumeAll();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        // RESULT_OK is set before finishing so whoever started this screen gets an OK result on
        // back as well as on Up.
        setResult(Activity.RESULT_OK, i);
        super.onBackPressed();
    }
}
