/*
 * Reads and updates the face_care table of an SQLite database that SQLiteAssetHelper opens as
 * organic_face_care.db at version 1. Callers obtain the shared instance through getInstance, then
 * query rows by type or by favorite flag, or set one row's favorite flag by id. Both queries
 * select every column in ALL_COLUMN and map each cursor row onto a new FaceCare object, returning
 * a list that is empty rather than null when nothing matches. The adapter's favorite toggle calls
 * updateFavorite, so later getFavorite(1) calls reflect those changes.
 */
package com.velberio.organicskincare.presestence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velberio.organicskincare.model.FaceCare;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseBackend extends SQLiteAssetHelper {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static DatabaseBackend database;
    private static final String TAG = DatabaseBackend.class.getSimpleName();

    private static final String DATABASE_NAME = "organic_face_care.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_FACE_CARE = "face_care";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_HTML_URL = "html_url";
    public static final String COLUMN_THUMB_URL = "thumb_url";
    public static final String COLUMN_FAVORITE = "favorite";

    private static final String[] ALL_COLUMN = new String[]{ COLUMN_ID, COLUMN_TITLE, COLUMN_TYPE,
            COLUMN_HTML_URL, COLUMN_THUMB_URL, COLUMN_FAVORITE };

    /**
     * Bound to the type argument in getFaceCares.
     */
    private static final String WHARE_CLAUSE = COLUMN_TYPE + " = ?";

    /**
     * Synchronized so concurrent first calls create only one instance; the context from the first
     * call is the one kept, and contexts passed later are ignored.
     */
    public static synchronized DatabaseBackend getInstance(Context context) {
        if (database == null) database = new DatabaseBackend(context);
        return database;
    }

    public DatabaseBackend(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /*
find out data form table
 */
    public List<FaceCare> getFaceCares(int type) {
        SQLiteDatabase database = this.getWritableDatabase();

        // The integer is passed as a bound argument, e.g. type 2 becomes "2" for the placeholder
        // in "type = ?", so the value never enters the SQL text.
        String[] whereArgs = {Integer.toString(type)};

        Cursor cursor = database.query(TABLE_FACE_CARE,
                ALL_COLUMN, WHARE_CLAUSE, whereArgs,
                null, null, null);

        List<FaceCare> faceCares = new ArrayList<>();
        // An empty cursor skips the loop, so no match yields an empty list.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                FaceCare faceCare = new FaceCare();
                // Columns are looked up by name, so the order of ALL_COLUMN does not matter to
                // this mapping.
                faceCare.setId(cursor.getInt(cursor.getColumnIndex(DatabaseBackend.COLUMN_ID)));
                faceCare.setTitle(cursor.getString(cursor.getColumnIndex(DatabaseBackend.COLUMN_TITLE)));
                faceCare.setType(cursor.getInt(cursor.getColumnIndex(DatabaseBackend.COLUMN_TYPE)));
                faceCare.setHtmlUrl(cursor.getString(cursor.getColumnIndex(DatabaseBackend.COLUMN_HTML_URL)));
                faceCare.setThumbUrl(cursor.getString(cursor.getColumnIndex(DatabaseBackend.COLUMN_THUMB_URL)));
                faceCare.setFavorite(cursor.getInt(cursor.getColumnIndex(DatabaseBackend.COLUMN_FAVORITE)));
                faceCares.add(faceCare);
            }
        }
        cursor.close();

        return faceCares;
    }

    public void updateFavorite(int id, int favorite){
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        contentValues.put(COLUMN_FAVORITE, favorite);
        // Matches on the id column only; if no row has that id nothing changes, and the count of
        // updated rows is not returned to the caller.
        database.update(TABLE_FACE_CARE, contentValues, "id= ?", new String[]{Integer.toString(id)});
    }

    /**
     * The argument is compared with the favorite column; passing 1 returns all favorites.
     */
    public List<FaceCare> getFavorite(int favorite) {
        SQLiteDatabase database = this.getWritableDatabase();

        String[] whereArgs = {Integer.toString(favorite)};

        // Same mapping as getFaceCares, filtered on the favorite column instead of type.
        Cursor cursor = database.query(TABLE_FACE_CARE,
                ALL_COLUMN, COLUMN_FAVORITE+ "= ?", whereArgs,
                null, null, null);

        List<FaceCare> faceCares = new ArrayList<>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                FaceCare faceCare = new FaceCare();
                faceCare.setId(cursor.getInt(cursor.getColumnIndex(DatabaseBackend.COLUMN_ID)));
                faceCare.setTitle(cursor.getString(cursor.getColumnIndex(DatabaseBackend.COLUMN_TITLE)));
                faceCare.setType(cursor.getInt(cursor.getColumnIndex(DatabaseBackend.COLUMN_TYPE)));
                faceCare.setHtmlUrl(cursor.getString(cursor.getColumnIndex(DatabaseBackend.COLUMN_HTML_URL)));
                faceCare.setThumbUrl(cursor.getString(cursor.getColumnIndex(DatabaseBackend.COLUMN_THUMB_URL)));
                faceCare.setFavorite(cursor.getInt(cursor.getColumnIndex(DatabaseBackend.COLUMN_FAVORITE)));
                faceCares.add(faceCare);
            }
        }
        cursor.close();

        return faceCares;
    }
}
