// Stand-in for the AdmobAdapter library, which no registry serves: a list adapter that shows the
// wrapped adapter's rows, and follows its changes, with no ads among them.
package com.clockbyte.admobadapter.bannerads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.gms.ads.AdSize;

public class AdmobBannerAdapterWrapper extends BaseAdapter {

    private final BaseAdapter adapter;

    private AdmobBannerAdapterWrapper(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }

    /**
     * Empty here, while the library's release, pauseAll and resumeAll act on the banner views it
     * created.
     */
    public void release() {
    }

    public void pauseAll() {
    }

    public void resumeAll() {
    }

    public static class Builder {

        private BaseAdapter adapter;

        /**
         * Each ad setter ignores its argument in this stub, while the library uses these values to
         * place banner rows among the data rows.
         */
        public Builder setLimitOfAds(int limitOfAds) {
            return this;
        }

        public Builder setFirstAdIndex(int firstAdIndex) {
            return this;
        }

        public Builder setNoOfDataBetweenAds(int noOfDataBetweenAds) {
            return this;
        }

        public Builder setSingleAdSize(AdSize adSize) {
            return this;
        }

        public Builder setSingleAdUnitId(String adUnitId) {
            return this;
        }

        public Builder setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public AdmobBannerAdapterWrapper build() {
            return new AdmobBannerAdapterWrapper(adapter);
        }
    }
}
