/*
 * Checks station search end to end. A background thread fills the FTS table that StationDatabase
 * opens, and SearchActivity lists matches for ACTION_SEARCH intents and starts the station screen
 * for a picked row. The SuggestionProvider answers suggestion queries, and each searched query is
 * saved to suggestions.db by another thread. Because both writes happen off the test thread, the
 * helpers poll the databases instead of idling a looper.
 */
package com.valvizo.osce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** Waits for the background thread to index this many stations. */
	void waitForIndex(long rows) throws Exception {
		SQLiteDatabase db = new StationDatabase(app).getReadableDatabase();
		// Polls every 50 ms for up to 400 tries, about 20 seconds; the exact assert then also
		// fails if more rows were indexed than expected.
		for (int i = 0; i < 400 && DatabaseUtils.queryNumEntries(db, "FTS") < rows; i++) Thread.sleep(50);
		assertEquals(rows, DatabaseUtils.queryNumEntries(db, "FTS"));
		db.close();
	}

	static ListView search(String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		// Each call builds a new SearchActivity for the query and returns its result list.
		return (ListView) Robolectric.buildActivity(SearchActivity.class, intent).setup().get().findViewById(R.id.lvSearch);
	}

	static String titles(ListView list) {
		String titles = "";
		// Column 1 of each result cursor row holds the station title.
		for (int i = 0; i < list.getCount(); i++) titles += ((Cursor) list.getItemAtPosition(i)).getString(1) + ";";
		return titles;
	}

	Intent click(ListView list, int position) {
		// Returns the started intent, or null when the click started nothing.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		return shadowOf(app).getNextStartedActivity();
	}

	static String opened(Intent intent) {
		// Missing extras show as -1 or null, so a built-in station and a custom one give different
		// strings.
		return intent.getComponent().getShortClassName() + " " + intent.getIntExtra("section", -1) + " " + intent.getIntExtra("id", -1)
				+ " " + intent.getStringExtra("title") + " " + intent.getIntExtra("TYPE", -1) + " " + intent.getStringExtra("PATH");
	}

	/** The saved queries, once the saving thread has written them. */
	String saved(String expected) throws Exception {
		String queries = null;
		File file = app.getDatabasePath("suggestions.db");
		// Retries every 50 ms for up to 200 tries until the sorted, semicolon-joined queries equal
		// expected, then returns the last value read, which stays null if the file never appeared;
		// ifnull turns an empty table into an empty string.
		for (int i = 0; i < 200 && !expected.equals(queries); i++) {
			Thread.sleep(50);
			if (!file.exists()) continue;
			SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			queries = DatabaseUtils.stringForQuery(db, "SELECT ifnull(group_concat(query, ';'), '') FROM (SELECT query FROM suggestions ORDER BY query)", null);
			db.close();
		}
		return queries;
	}

	@Test
	public void searchListsWordPrefixMatchesAndKeepsQueriesUntilCleared() throws Exception {
		waitForIndex(100);
		assertEquals("Cardiovascular;Paediatric cardiovascular;", titles(search("card")));
		// Only word prefixes match, so a query from the middle of a word finds nothing, yet it is
		// still saved.
		assertEquals("", titles(search("ardio")));
		assertEquals("ardio;card", saved("ardio;card"));
		SearchActivity activity = (SearchActivity) search("migr").getContext();
		assertEquals("ardio;card;migr", saved("ardio;card;migr"));
		// The clear-history item reports that it was handled and empties the saved queries.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear_history)));
		assertEquals("", saved(""));
	}

	@Test
	public void resultOpensStationByIndexOrPathAndRefusesLockedOnes() throws Exception {
		// A custom procedure file raises the indexed count to 101 and sorts first among the card
		// matches.
		File custom = new File(app.getFilesDir(), "custom/proc/Cardiac arrest drill");
		custom.getParentFile().mkdirs();
		Files.write(custom.toPath(), StationUtils.xorWithDefaultKey("[bgnM][itm]Checks response[/itm][/bgnM][bgnI][itm]2[/itm][/bgnI]").getBytes());
		waitForIndex(101);
		ListView list = search("card");
		assertEquals("Cardiac arrest drill;Cardiovascular;Paediatric cardiovascular;", titles(list));
		assertEquals(".Exams_Proc 0 4 Cardiovascular -1 null", opened(click(list, 1)));
		// A custom station opens by its file path, with section 3, TYPE 1 and no id.
		assertEquals(".Exams_Proc 3 -1 Cardiac arrest drill 1 " + custom.getPath(), opened(click(list, 0)));
		// The paediatric row is locked, so no activity starts and a toast appears instead.
		assertNull(click(list, 2));
		assertEquals("Buy the specialty pack to unlock", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionOpensStationThroughViewIntent() throws Exception {
		waitForIndex(100);
		Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.valvizo.osce.SuggestionProvider/search_suggest_query/migr"),
				null, " ?", new String[]{"migr"}, null);
		assertEquals(1, cursor.getCount());
		assertEquals("Migraine", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		String id = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
		// The suggestion's data id, given to a VIEW intent as "#/" plus the id, opens Migraine in
		// the History screen.
		Robolectric.buildActivity(SearchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("#/" + id))).setup();
		assertEquals(".History 2 30 Migraine -1 null", opened(shadowOf(app).getNextStartedActivity()));
	}

	@Test
	public void savedCustomStationBecomesSearchable() throws Exception {
		waitForIndex(100);
		CustomEditor editor = Robolectric.buildActivity(CustomEditor.class, new Intent().putExtra("section", 1)).setup().get();
		((EditText) editor.findViewById(R.id.etTitle)).setText("Zebra drill");
		editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		// A fresh SearchDatabase is constructed before waiting for the 101st row; the instance
		// itself is not kept.
		new SearchDatabase(app);
		waitForIndex(101);
		assertEquals("Zebra drill;", titles(search("zeb")));
	}
}
