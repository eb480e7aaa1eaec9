/*
 * Lists station titles that match a search and opens the chosen station. handleIntent reads the
 * launching intent. A search intent runs SearchDatabase.searchTitles, lists the titles and saves
 * the query in the recent-suggestion store. A view intent carries a row id that showResult opens.
 * showResult looks the row up and, by its USER and TYPE columns, starts Exams_Proc or History with
 * the station's extras, then finishes. A loader path also exists: onCreateLoader builds a prefix
 * query and onLoadFinished swaps its cursor into the list.
 */
package com.valvizo.osce;

import android.app.LoaderManager;
import android.app.SearchManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public class SearchActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    // Variables
    String query;
    /**
     * Created in onCreate before handleIntent, which needs it.
     */
    SearchDatabase stationDatabase;
    ListView resultsList;
    final String selectionClause = "TITLE MATCH ?";
    /**
     * _id is included because SimpleCursorAdapter requires a column of that name.
     */
    final String[] projection = { "_id", "TITLE" };
    final String[] displayColumns = { "TITLE" };
    /**
     * Pairs with displayColumns: TITLE goes into text1 of each row.
     */
    final int[] toViewIds = { android.R.id.text1 };
    SimpleCursorAdapter searchAdapter;
    final AdapterView.OnItemClickListener itemClickListener = new SearchResultClickListener(this);

    // Loader
    @Override
    public Loader<Cursor> onCreateLoader(final int loaderId, final Bundle bundle) {
        // The trailing * turns the full-text match into a prefix match, so query "card" becomes
        // "card*"; query must already be set by handleIntent.
        final String[] selectionArguments = {query + "*"};
        return new CursorLoader(this, Uri.fromFile(getDatabasePath("STATIONS")), projection, selectionClause, selectionArguments, null);
    }

    // Start the station
    public void showResult(long rowId) {
        // The cursor is read without moving it first, so it must come back already on the row.
        Cursor cur = stationDatabase.queryById(rowId);
        // Get station details
        String newTitle = cur.getString(cur.getColumnIndex("TITLE"));
        int user = cur.getInt(cur.getColumnIndex("USER"));
        int stationType = cur.getInt(cur.getColumnIndex("TYPE"));
        // Station stored with a numeric id
        if (user == 0) {
            // USER 0 rows keep a number in PATH, used with TYPE to pick an entry in StationData.
            int newId = cur.getInt(cur.getColumnIndex("PATH"));
            cur.close();
            // Start appropriate activity
            if (!StationUtils.isFirstUseDone(getSharedPreferences("Prefs", MODE_PRIVATE))) {
                // Block specialty pack stations
                int lockStatus = 0;
                // TYPE 0, 1 and 2 pick stations, procedures or histories; column 0 of the entry is
                // the lock flag, and 1 means locked.
                switch (stationType) {
                    case 0:
                        lockStatus = StationData.stations[newId][0];
                        break;
                    case 1:
                        lockStatus = StationData.procedures[newId][0];
                        break;
                    case 2:
                        lockStatus = StationData.histories[newId][0];
                        break;
                    default:
                        return;
                }
                // A locked station shows a toast and closes the search instead of opening.
                if (lockStatus == 1) {
                    Toast.makeText(this, "Buy the specialty pack to unlock", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
            Bundle newBundle = new Bundle();
            Intent intent;
            // Types 0 and 1 both open Exams_Proc and differ only in section; type 2 opens History.
            switch (stationType) {
                case 0:
                    intent = new Intent(SearchActivity.this, Exams_Proc.class);
                    newBundle.putInt("section", 0);
                    break;
                case 1:
                    intent = new Intent(SearchActivity.this, Exams_Proc.class);
                    newBundle.putInt("section", 1);
                    break;
                case 2:
                    intent = new Intent(SearchActivity.this, History.class);
                    newBundle.putInt("section", 2);
                    break;
                default:
                    return;
            }
            newBundle.putInt("id", newId);
            newBundle.putString("title", newTitle);
            intent.putExtras(newBundle);
            startActivity(intent);
            // Finishing takes the search screen off the back stack once the station is open.
            finish();
        }
        // Station stored with a path
        else if (user == 1) {
            // USER 1 rows keep a path string instead; they are sent with section 3 plus TYPE and
            // PATH, and skip the lock check.
            String newPath = cur.getString(cur.getColumnIndex("PATH"));
            cur.close();
            Intent intent;
            if (stationType == 2)
                intent = new Intent(SearchActivity.this, History.class);
            else
                intent = new Intent(SearchActivity.this, Exams_Proc.class);
            startActivity(intent.putExtra("section", 3).putExtra("title", newTitle).putExtra("TYPE", stationType).putExtra("PATH", newPath));
            finish();
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) { }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, Cursor result) {
        // Each finished load replaces the adapter, using the same row layout and column mapping as
        // handleIntent.
        searchAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, result, displayColumns, toViewIds, 0);
        resultsList.setAdapter(searchAdapter);
    }

    public void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
            // Queries the database directly rather than through the loader.
            resultsList.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, stationDatabase.searchTitles(query, projection), displayColumns, toViewIds, 0));
            // Save queries
            String queryString = intent.getStringExtra(SearchManager.QUERY);
            // Authority and mode must match setupSuggestions in SuggestionProvider, or saved
            // queries go to another store.
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.valvizo.osce.SuggestionProvider", SuggestionProvider.DATABASE_MODE_QUERIES);
            // A null second line stores only the query text.
            suggestions.saveRecentQuery(queryString, null);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // If a result is clicked
            final long rowId = Long.valueOf(intent.getDataString().replace("#/", ""));
            showResult(rowId);
        }
    }

    // Create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Open the database
        stationDatabase = new SearchDatabase(this);
        // Get the resultsList object
        resultsList = (ListView) findViewById(R.id.lvSearch);
        // Set item click listener
        resultsList.setOnItemClickListener(itemClickListener);
        // The layout, database and list must all be ready before this, since handleIntent uses
        // them.
        handleIntent(getIntent());
    }

    // Handle new intents
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Handle menu item selections
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only clear-history is handled here; it empties the queries saved in handleIntent, using
        // the same authority and mode.
        if (item.getItemId() == R.id.action_clear_history) {
            // Clear search history
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.valvizo.osce.SuggestionProvider", SuggestionProvider.DATABASE_MODE_QUERIES);
            suggestions.clearHistory();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
