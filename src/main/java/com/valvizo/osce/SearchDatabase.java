/*
 * Full-text search over station titles in the FTS table of a StationDatabase. Construction sets
 * the static searchEnabled flag and, when the upgrade preference is set, runs the helper's
 * onCreate again and clears the flag. Each query orders by title ignoring case and returns null
 * instead of an empty cursor.
 */
package com.valvizo.osce;

import static android.app.SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID;
import static android.app.SearchManager.SUGGEST_COLUMN_TEXT_1;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public class SearchDatabase {
    /**
     * Static, so the last instance constructed decides it for all.
     */
    static boolean searchEnabled;
    private final StationDatabase helper;

    public SearchDatabase(Context context) {
        helper = new StationDatabase(context);
        SharedPreferences prefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        searchEnabled = StationUtils.isFirstUseDone(prefs);
        SharedPreferences.Editor editor = prefs.edit();

        // Rebuild the tables when an upgrade was flagged
        if (prefs.getBoolean("upgrade", false)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            helper.onCreate(db);
            editor.putBoolean("upgrade", false).commit();
        }
    }

    public Cursor queryById(long id) {
        // The id is a long, so concatenating it into the selection yields only digits and a
        // possible minus sign.
        return query("_id=" + id, null, null);
    }

    public Cursor searchTitles(String prefix, String[] columns) {
        // A trailing * makes an FTS prefix match, so card finds titles with a word starting with
        // card.
        return query("TITLE MATCH ?", new String[]{
                prefix + "*"
        }, columns);
    }

    public Cursor query(String selection, String[] selectionArgs,
                        String[] columns) {
        SQLiteDatabase db = helper.getReadableDatabase();

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("FTS");

        Cursor cursor = builder.query(db, columns, selection, selectionArgs, null, null, "TITLE COLLATE NOCASE ASC");

        // A cursor with no rows is closed and null is returned; otherwise the cursor sits on its
        // first row and the caller must close it.
        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

    public Cursor querySuggestions(String query, String[] selectionArgs) {
        SQLiteDatabase db = helper.getReadableDatabase();

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("FTS");
        Map<String, String> projectionMap = new HashMap<>();
        // We want to return the _ID as the SUGGEST_COLUMN_INTENT_DATA_ID
        projectionMap.put(BaseColumns._ID, BaseColumns._ID + " AS "
                + BaseColumns._ID);
        // The projection map renames TITLE and _id to the column names the search framework reads
        // for suggestions.
        projectionMap.put(SUGGEST_COLUMN_TEXT_1, "TITLE AS "
                + SUGGEST_COLUMN_TEXT_1);
        projectionMap.put(SUGGEST_COLUMN_INTENT_DATA_ID, BaseColumns._ID
                + " AS " + SUGGEST_COLUMN_INTENT_DATA_ID);
        builder.setProjectionMap(projectionMap);

        String[] columns = new String[]{
                BaseColumns._ID, SUGGEST_COLUMN_TEXT_1,
                SUGGEST_COLUMN_INTENT_DATA_ID
        };


        // This changes the caller's array in place, and selectionArgs must hold at least one
        // element.
        selectionArgs[0] = selectionArgs[0] + "*";

        String selection = SUGGEST_COLUMN_TEXT_1 + " MATCH ?";

        Cursor cursor = builder.query(db, columns, selection, selectionArgs, null, null, "TITLE COLLATE NOCASE ASC");

        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }
}
