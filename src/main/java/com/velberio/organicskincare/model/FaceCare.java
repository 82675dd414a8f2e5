/*
 * Holds one care item and carries it across a Parcel. The Parcel constructor reads the six fields
 * in exactly the order writeToParcel writes them: int, string, int, string, string, int. Adding or
 * reordering a field therefore means changing both methods together, or every later field is read
 * from the wrong position. CREATOR is what Android uses to rebuild the item from an Intent extra;
 * the plain constructor and setters fill it in by other routes.
 */
package com.velberio.organicskincare.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One care item of the face_care table; parcelable so that it can travel to the details screen.
 */
public class FaceCare implements Parcelable {

    private int id;
    private String title;
    private int type;
    private String htmlUrl;
    private String thumbUrl;
    /**
     * An int rather than a boolean; the favourites screen asks the database for the items whose
     * value is 1.
     */
    private int favorite;

    public FaceCare() {
    }

    protected FaceCare(Parcel in) {
        id = in.readInt();
        title = in.readString();
        type = in.readInt();
        htmlUrl = in.readString();
        thumbUrl = in.readString();
        favorite = in.readInt();
    }

    /**
     * Parcelable requires a public static field with exactly this name. newArray returns an array
     * of nulls for the framework to fill.
     */
    public static final Creator<FaceCare> CREATOR = new Creator<FaceCare>() {
        @Override
        public FaceCare createFromParcel(Parcel in) {
            return new FaceCare(in);
        }

        @Override
        public FaceCare[] newArray(int size) {
            return new FaceCare[size];
        }
    };

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(htmlUrl);
        dest.writeString(thumbUrl);
        dest.writeInt(favorite);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
