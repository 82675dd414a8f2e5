/*
 * Binds a list of FaceCare records to card rows, each showing a title, a thumbnail loaded by
 * Picasso and a heart icon reflecting the item's favorite flag. getView inflates or reuses a row
 * through a ViewHolder stored in the view's tag, then fills it from the list entry at that
 * position. Tapping the heart writes the flipped flag to DatabaseBackend, mirrors it on the
 * in-memory object and calls notifyDataSetChanged so every visible row is rebound with the new
 * icon. Tapping the card forwards the position to the CardViewClickListener given at construction.
 */
package com.velberio.organicskincare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberio.organicskincare.R;
import com.velberio.organicskincare.listener.CardViewClickListener;
import com.velberio.organicskincare.model.FaceCare;
import com.velberio.organicskincare.presestence.DatabaseBackend;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FaceCareListAdapter extends ArrayAdapter<FaceCare> {

    /**
     * Refers to this adapter so the anonymous click handler in getView can call
     * notifyDataSetChanged on it.
     */
    private FaceCareListAdapter mAdapter;
    private final String TAG = FaceCareListAdapter.class.getSimpleName();

    private Uri backgroundUri;
    private Context context;
    /**
     * The same list handed to the ArrayAdapter superclass; getCount and getItem read it directly,
     * so positions here match the ones the list view asks for.
     */
    private List<FaceCare> faceCares;
    private LayoutInflater layoutInflater;
    /**
     * May be null, in which case card taps are ignored.
     */
    private CardViewClickListener listener;

    public FaceCareListAdapter(Context context, List<FaceCare> faceCares, CardViewClickListener lsnr) {
        super(context, 0, faceCares);
        this.context = context;
        this.faceCares = faceCares;
        mAdapter = this;
        listener = lsnr;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return faceCares.size();
    }

    @Override
    public FaceCare getItem(int position) {
        return faceCares.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to an item only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once; recycled rows carry their ViewHolder in the tag, which
        // avoids repeating the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.list_item_organic_face_care, parent, false);
            holder.background = view.findViewById(R.id.iv_li_bg_face_care);
            holder.card = view.findViewById(R.id.cv_li_face_care);
            holder.title = view.findViewById(R.id.tv_li_face_care);
            holder.favoriteIcon = view.findViewById(R.id.iv_li_icon_favorite);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        final FaceCare faceCare = faceCares.get(position);
        final String title = faceCare.getTitle();
        String imageUrl = faceCare.getThumbUrl();

        Log.e(TAG, "FaceCARE Title : " + title + " ImageUrl : " + imageUrl);

        holder.title.setText(title);

        backgroundUri = Uri.parse(imageUrl);
        // Scales the image to fit within 420 by 420 without enlarging it, so an 840x600 thumbnail
        // becomes 420x300 while a 200x100 one keeps its size; RGB_565 stores two bytes per pixel
        // with no alpha. The placeholder shows until loading finishes.
        Picasso.with(context)
                .load(backgroundUri).placeholder(R.drawable.placeholder)
                .resize(420,420).centerInside().onlyScaleDown()
                .config(Bitmap.Config.RGB_565).into(holder.background);

        Log.e(TAG, "Favorite item " + faceCare.getFavorite());

        // Only the value 1 draws the filled heart; any other value draws the outline.
        if (faceCare.getFavorite() == 1) {
            holder.favoriteIcon.setImageDrawable(new IconicsDrawable(context)
                    .icon(FontAwesome.Icon.faw_heart).color(context.getResources().getColor(R.color.app_white)).sizeDp(24));
        } else {
            holder.favoriteIcon.setImageDrawable(new IconicsDrawable(context)
                    .icon(FontAwesome.Icon.faw_heart_o).color(context.getResources().getColor(R.color.app_white)).sizeDp(24));
        }

        // The tag is reset on every bind, so on a recycled row the click handler reads the item
        // currently shown rather than the one the row was first created for.
        holder.favoriteIcon.setTag(faceCare);
        holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceCare mFaceCare = (FaceCare) v.getTag();
                // Toggles between 1 and 0, and any value other than 1 becomes 1. The database is
                // written first, then the in-memory object, and the rebind reads the in-memory
                // value to choose the icon.
                if (mFaceCare.getFavorite() == 1) {
                    DatabaseBackend.getInstance(context).updateFavorite(mFaceCare.getId(), 0);
                    mFaceCare.setFavorite(0);
                    mAdapter.notifyDataSetChanged();
                } else {
                    DatabaseBackend.getInstance(context).updateFavorite(mFaceCare.getId(), 1);
                    mFaceCare.setFavorite(1);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position of this bind; the listener must look up the item itself.
                if(listener != null) listener.onCardClicked(position);
            }
        });

        return view;
    }

    class ViewHolder {
        public ImageView background;
        public TextView title;
        public CardView card;
        public ImageView favoriteIcon;
    }
}
