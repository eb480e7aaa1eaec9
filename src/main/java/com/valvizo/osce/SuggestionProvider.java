package com.valvizo.osce;

import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;

public class SuggestionProvider extends SearchRecentSuggestionsProvider {

	public SuggestionProvider () {
        // Authority and mode must match the SearchRecentSuggestions calls in SearchActivity.
        setupSuggestions("com.valvizo.osce.SuggestionProvider", DATABASE_MODE_QUERIES);
	}

    // Called by the Search Manager to fetch suggestions
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The last path segment is read but not used
        uri.getLastPathSegment();

        // Return nothing when there is no query text
        if (selectionArgs == null || selectionArgs.length == 0 || selectionArgs[0].length() <= 0) {
            return null;
        }

        // Return the cursor
        return new SearchDatabase(getContext()).querySuggestions(selection, selectionArgs);
    }
}
