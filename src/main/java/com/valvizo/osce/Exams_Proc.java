/*
 * Shows one station's checklist and offers actions on it from the menu. onCreate takes the rows
 * and star values either from resource arrays looked up through StationData (section 0 or 1) or by
 * decoding a saved custom file (section 3), and onPostCreate lists the rows. The menu can start
 * MarkSheet with those arrays, open a timer dialog, search YouTube, or open the station in
 * CustomEditor, first copying a built-in station into a new custom file. The timer item's title
 * and the static timerValue and currentStars are read from PrefsHelper, keyed by the title, when
 * the menu is created and prepared.
 */
package com.valvizo.osce;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Exams_Proc extends AppCompatActivity {
	/**
	 * This is 0 or 1 for built-in stations and the TYPE extra for section 3. It is forwarded to
	 * MarkSheet and to CustomEditor as its section.
	 */
	int sectionType;
	int[] starLevels;
	String[] stationItems;
	/** The actor's answers of a history, or null for other stations. */
	String[] answers;
    /**
     * These are static, so they are shared by every instance of this activity and keep their last
     * values between screens.
     */
    static int timerValue;
    static int currentStars;
	String title;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Tracker tracker;
	AdRotator adManager;
	AdView adView;
	/**
	 * Set in onCreateOptionsMenu, which runs before onPrepareOptionsMenu reads it.
	 */
	MenuItem timerItem;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.exams__proc, menu);
		timerItem = menu.findItem(R.id.action_timer);
		timerValue = PrefsHelper.getWarning(title, prefs);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		case R.id.action_settings:
			startActivity(new Intent(Exams_Proc.this, SettingsActivity.class));
			break;
		case R.id.action_start:
			// answers stays null for sections 0 and 1, since only the section 3 branch of onCreate
			// sets it.
			startActivity(new Intent(this, MarkSheet.class).putExtra("TYPE", sectionType).putExtra("array", stationItems).putExtra("arrayI", starLevels).putExtra("title", title).putExtra("answers", answers));
			break;
		case R.id.action_timer:
			new HistoryTimerDialogFragment().show(getFragmentManager(), null);
			break;
		case R.id.action_youtube:
			Intent intent = new Intent(Intent.ACTION_SEARCH);
		    // The query suffix depends on sectionType: title "Knee" with sectionType 0 searches
		    // "Knee examination", while any other type gives "Knee osce".
		    intent.setPackage("com.google.android.youtube").putExtra(SearchManager.QUERY, title + ((sectionType == 0) ? " examination" : " osce")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    tracker.send(new HitBuilders.EventBuilder().setAction("YOUTUBE").setLabel(title.toUpperCase()).build());
		    startActivity(intent);
			break;
		case R.id.action_edit:
			File filet = null;
			// Custom files are opened in place; built-in stations are first copied to a new file.
			if(getIntent().getExtras().getInt("section") == 3)
				filet = new File(getIntent().getExtras().getString("PATH"));
			else {
				String items = "[bgnM]";
				String stars = "[bgnI]";
				// Unlike CustomEditor.saveStation, empty rows are not skipped here.
				for(int i = 0; i < stationItems.length; i++) {
					items += "[itm]" + stationItems[i] + "[/itm]";
					stars += "[itm]" + starLevels[i] + "[/itm]";
				}
				items += "[/bgnM]";
				stars += "[/bgnI]";
				String history = "";
				if (answers != null) {
					history = "[bgnA]";
					for (String answer : answers)
						history += "[itm]" + answer + "[/itm]";
					history += "[/bgnA]";
				}

				try {
					// The folder is chosen from the section extra 0 first, then from sectionType
					// 2, and a procedure ends up in the proc folder.
					String firebasePathSpecifier = "", sectionStringSpecifier = "";
					// Sections 0, 1 and 2 can reach here.
					if (getIntent().getExtras().getInt("section") == 0) {
						//Custom Examinations
						firebasePathSpecifier = getFilesDir().getAbsolutePath() + "/custom/exams";
						sectionStringSpecifier = "Examinations";
					}
					else if (sectionType == 2) {
						//Custom Histories
						firebasePathSpecifier = getFilesDir().getAbsolutePath() + "/custom/hist";
						sectionStringSpecifier = "Histories";
					}
					else {
						//Custom Procedures
						firebasePathSpecifier = getFilesDir().getAbsolutePath() + "/custom/proc";
						sectionStringSpecifier = "Procedures";
					}
					filet = new File(firebasePathSpecifier, title);
					// Existing files are never overwritten: if "Knee" exists, the loop tries
					// "Knee_0", then "Knee_1", and so on until a name is free.
					int j = 0;
					while (filet.exists()) {
						filet = new File(firebasePathSpecifier, title + "_" + j);
						j++;
					}
					tracker.send(new HitBuilders.EventBuilder().setCategory(sectionStringSpecifier.toUpperCase()).setAction("DUPLICATE").setLabel(title.toUpperCase()).build());
					filet.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(filet);
					// Same format as CustomEditor's save.
					out.write(StationUtils.xorWithDefaultKey(history + items + stars).getBytes());
					out.close();
				} catch (Exception e) {
					Toast.makeText(this, "Error occurred", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					// Returning false skips the superclass handler and does not open CustomEditor.
					return false;
				}
			}
			// filet now names either the existing custom file or the new copy. CustomEditor loads
			// it through LOAD, which also makes it treat the load as an edit of that name.
			Toast.makeText(this, "Opening " + filet.getName() + " under Custom", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, CustomEditor.class).putExtra("section", sectionType).putExtra("LOAD", filet.getAbsolutePath()));
			break;
		default:
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
        if (adView != null) {
            adView.pause();
        }
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ListView listview = ((ListView)findViewById(android.R.id.list));
		// Runs after onCreate, so stationItems has already been filled by then.
		listview.setAdapter(new ArrayAdapter<String>(this, R.layout.row_simple_list_item, android.R.id.text1, stationItems));
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// PrefsHelper.getDuration is read again each time the menu is prepared, so the timer title
		// shows the current stored value formatted as a clock.
		currentStars = PrefsHelper.getDuration(title, prefs);
		timerItem.setTitle(TimeFormat.formatClock(currentStars));

	    PackageManager packageManager = getPackageManager();
	    Intent testIntent = packageManager.getLaunchIntentForPackage("com.google.android.youtube");
	    // The YouTube item is hidden when the package manager gives no launch intent for that
	    // package.
	    menu.findItem(R.id.action_youtube).setVisible(!(testIntent==null));
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		// Start the ad rotator
		if (adManager != null) {
			adManager.startRotation();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Report the activity stop to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		// Stop the ad rotator
		if (adManager != null) {
			adManager.stopRotation();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exams_proc);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

		// Get the tracker instance
		MyApplication application = (MyApplication) getApplication();
		tracker = application.getTracker(TrackerType.APP_TRACKER);
		prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		adView = (AdView) findViewById(R.id.adView);

		if (!StationUtils.isAdsFree(prefs)) {
			adManager = new AdRotator(adView, (ImageView)findViewById(R.id.adViewOffline), this);
			adManager.loadAd();
		}

	    title = getIntent().getExtras().getString("title");
	    tracker.send(new HitBuilders.EventBuilder().setCategory(title.toUpperCase()).setAction("VIEW").build());
	    getSupportActionBar().setTitle(title);
	    // index selects a row of StationData.stations or StationData.procedures. Columns 2 and 3
	    // of that row hold the resource ids of the row strings and the star integers.
	    int index = getIntent().getExtras().getInt("id");
	    // Sections 0, 1 and 3 are handled here and section 2 by History. Any other value leaves
	    // stationItems and starLevels null.
	    switch(getIntent().getExtras().getInt("section")) {
    	case 0:
	        sectionType = 0;
    		stationItems = getResources().getStringArray(StationData.stations[index][2]);
        	starLevels = getResources().getIntArray(StationData.stations[index][3]);
    		break;
    	case 1:
	        sectionType = 1;
    		stationItems = getResources().getStringArray(StationData.procedures[index][2]);
        	starLevels = getResources().getIntArray(StationData.procedures[index][3]);
	        break;
    	case 3:
	        // For section 3 the type comes from the TYPE extra, and the station is decoded from
	        // the file at PATH in the same tagged layout that CustomEditor writes.
	        sectionType = getIntent().getExtras().getInt("TYPE");
	        File file = new File(getIntent().getExtras().getString("PATH"));
			try {
				FileInputStream in = new FileInputStream(file);
				byte[] buffer = new byte[in.available()];
				in.read(buffer);
				in.close();
				String response = StationUtils.xorWithDefaultKey(new String(buffer));
				stationItems = TagParser.extractNotes(response);
				starLevels = TagParser.extractIntegers(response);
				answers = TagParser.extractAnswers(response);
			} catch (FileNotFoundException e) {
				// On a read failure the trace is logged and the arrays remain as they were, null
				// unless already set.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
    		break;
	    }
	}
}
