/*
 * Builds or edits a custom station as two parallel lists, row texts and their star values, plus
 * eight answer fields on a separate tab for the history section. onCreate fills the lists from one
 * of three sources: state saved across recreation, a station file named by the LOAD extra, or a
 * fixed starter set chosen by the section extra (0, 1 or 2). The lists go to CustomEditorAdapter
 * inside a RecyclerView, and the ItemTouchHelper built for that view also serves drag requests
 * through startDrag. The save menu action calls saveStation, which encodes the tagged text with
 * StationUtils.xorWithDefaultKey and writes it into a per-section folder under the app's files
 * directory, in the same layout onCreate reads back.
 */
package com.valvizo.osce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.valvizo.osce.helper.ItemSwipeCallback;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class CustomEditor extends AppCompatActivity implements DragStartListener {
	private RecyclerView recyclerView;
	private EditText titleEdit;
	private CustomEditorAdapter adapter;
	private RecyclerView.LayoutManager layoutManager2;
	private ItemTouchHelper mItemTouchHelper;
	/**
	 * Row texts. saveStation reads stars.get(i) for each index of this list, so both lists must
	 * always have the same length and change together.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayList<Integer> stars = new ArrayList<Integer>();
	
	private String sectionTitle;
	/**
	 * True once the station has a file on disk, either loaded through LOAD or saved once here.
	 * Together with originalName it lets saveStation overwrite that file instead of refusing the
	 * name.
	 */
	private boolean isEditing = false;
	private String originalName = "";
	/**
	 * Set when the section extra is 2. It switches to the tabbed layout and adds the answer block
	 * on save.
	 */
	private boolean isHistory = false;
	/**
	 * Only written and read in history mode, where it restores the tab that was open before
	 * recreation.
	 */
	private int tabPosition = 0;
	/**
	 * Answers read from a loaded history file, stored by position in the same order as the field
	 * ids listed in saveStation.
	 */
	private String[] formFields;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private Tracker tracker;
	private AdView adView;
	/**
	 * Stays null when StationUtils.isAdsFree reports the ads-free state, so the start and stop
	 * handlers skip rotation.
	 */
	private AdRotator adManager;
	/**
	 * Created only when ads are shown and the fullscreen_ads default preference is on, which
	 * counts as on when the preference is unset.
	 */
	private InterstitialAd interstitialAd;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.custom_editor, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		// Focus is cleared before saving, as in onSaveInstanceState. The case then breaks rather
		// than returns, so the superclass handler still runs.
		case R.id.action_save:
			View view = this.getCurrentFocus();
			if (view != null) {
				view.clearFocus();
			}
			saveStation();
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
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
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
	protected void onSaveInstanceState(Bundle outState) {
		View view = this.getCurrentFocus();
		if (view != null) {
			view.clearFocus();
		}
		// Every key written here is read back in the savedInstanceState branch of onCreate, so the
		// screen is rebuilt without reading the file again.
		outState.putString("TITLE", titleEdit.getText().toString());
		outState.putStringArrayList("ITEMS", items);
		outState.putIntegerArrayList("STARS", stars);
		outState.putBoolean("EDIT_EX_ST", isEditing);
		outState.putString("EDIT_EX_ST_NAME", originalName);
		if (isHistory) {
			outState.putInt("mTABPOS", getSupportActionBar().getSelectedNavigationIndex());
		}
		super.onSaveInstanceState(outState);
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
	public void startDrag(RecyclerView.ViewHolder viewHolder) {
		// This activity is passed to CustomEditorAdapter, and drag requests arrive here through
		// DragStartListener. They are forwarded to the helper that is attached at the end of
		// onCreate.
		mItemTouchHelper.startDrag(viewHolder);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This throws if the starting intent has no extras. Section 2 is the history section; the
        // title switch below maps 0 and 1 to examination and procedure.
        isHistory = getIntent().getExtras().getInt("section") == 2;
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        if(isHistory) {
        	setContentView(R.layout.activity_ce_history);
        	
        	// The tab listener switches between the answers page and the list view, which is the
        	// same android.R.id.list view used as the RecyclerView below.
        	View v1 = findViewById(R.id.page_one);
            View v2 = findViewById(android.R.id.list);
            
            ActionBar bar = getSupportActionBar();
    		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    		PanelSwitchListener pl = new PanelSwitchListener(this, v1, v2);
            bar.addTab(bar.newTab().setText("Actor").setTabListener(pl));
            bar.addTab(bar.newTab().setText("Mark Sheet").setTabListener(pl));
            // The saved tab is read before setSelectedNavigationItem, so recreation reopens the
            // same tab; a fresh start opens tab 0.
            if(savedInstanceState != null) {
            	tabPosition = savedInstanceState.getInt("mTABPOS");
            }
            bar.setSelectedNavigationItem(tabPosition);
        } else {
        	setContentView(R.layout.activity_custom_editor);
        }
        
		// Get the tracker instance
		MyApplication application = (MyApplication) getApplication();
		tracker = application.getTracker(TrackerType.APP_TRACKER);
		tracker.enableAdvertisingIdCollection(true);
		prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		adView = (AdView) findViewById(R.id.adView);
		if (!StationUtils.isAdsFree(prefs)) {
			adManager = new AdRotator(adView, (ImageView)findViewById(R.id.adViewOffline), this);
			adManager.loadAd();

			boolean fullscreen_ad = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fullscreen_ads", true);
			if(fullscreen_ad) {
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
				interstitialAd.loadAd(StationUtils.adRequest);
			}
		}
		
        titleEdit = (EditText)findViewById(R.id.etTitle);
        
        // For the first three screens opened (counter below 3), a help row with star value 0 goes
        // first. The counter is raised at once, so it counts screens opened, not stations saved.
        // The grip hint is only added on API 14 and above.
        if(prefs.getInt("MADE_CUSTOM_STATION", 0) < 3) {
        	stars.add(0);
    		String message = "";
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    			message += "Grip on the left to move a row.\n\n";
    		message += "Swipe away to remove a row.";
            items.add(message);
			prefsEditor.putInt("MADE_CUSTOM_STATION", prefs.getInt("MADE_CUSTOM_STATION", 0)+1).commit();
        }
        
        // On a fresh start, either the named file is loaded or starter rows are seeded. On
        // recreation, everything is taken from savedInstanceState instead.
        if (savedInstanceState == null) {
			if (getIntent().getExtras().containsKey("LOAD")) {
				String path = getIntent().getExtras().getString("LOAD");
				File file = new File(path);
				// Marking the load as an edit of this file name lets a later save under the same
				// title overwrite it.
				isEditing = true;
				originalName = file.getName();
				titleEdit.setText(file.getName());
				try {
					FileInputStream in = new FileInputStream(file);
					byte[] buffer = new byte[in.available()];
					in.read(buffer);
					in.close();

					// The whole file is decoded, then the row, star and answer blocks are pulled
					// out. Loaded rows are appended after any help row added above.
					String response = StationUtils.xorWithDefaultKey(new String(buffer));

					Collections.addAll(items, TagParser.extractNotes(response));
					for (int i : TagParser.extractIntegers(response))
						stars.add(i);
					// formFields indexes 0 to 7 must follow the same order as the ids that
					// saveStation writes.
					if (isHistory) {
						formFields = TagParser.extractAnswers(response);
						((EditText)findViewById(R.id.tvName)).setText(formFields[0], TextView.BufferType.EDITABLE);
				    	((EditText)findViewById(R.id.tvDOB)).setText(formFields[1], TextView.BufferType.EDITABLE);
				    	((EditText)findViewById(R.id.tvJOB)).setText(formFields[2], TextView.BufferType.EDITABLE);
				    	((EditText)findViewById(R.id.tvHPC)).setText(formFields[3], TextView.BufferType.EDITABLE);
				    	((EditText)findViewById(R.id.tvPMH)).setText(formFields[4], TextView.BufferType.EDITABLE);
				    	((EditText)findViewById(R.id.tvDH)).setText(formFields[5], TextView.BufferType.EDITABLE);
				    	((EditText)findViewById(R.id.tvFH)).setText(formFields[6], TextView.BufferType.EDITABLE);
				    	((EditText)findViewById(R.id.tvSH)).setText(formFields[7], TextView.BufferType.EDITABLE);
					}
				} catch (FileNotFoundException e) {
					// On any of these failures the trace is logged and the screen opens with
					// whatever rows were already added.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			} else {
	        // Without a file, starter rows are seeded by section, each with star value 1. A
	        // section outside 0 to 2 adds nothing.
	        switch(getIntent().getExtras().getInt("section")) {
        	case 0:
        		items.add("Introduces yourself"); stars.add(1);
        		items.add("Confirms name & age of patient"); stars.add(1);
        		items.add("Explains & gains consent"); stars.add(1);
        		items.add("Washes hands"); stars.add(1);
        		items.add("Exposes patients fully and positions them correctly"); stars.add(1);
        		items.add("Asks if patient is in pain"); stars.add(1);
        		items.add("General inspection around bed and patient"); stars.add(1);
        		break;
        	case 1:
        		items.add("Introduces yourself"); stars.add(1); 
        		items.add("Confirms name & date of birth of patient (against wristband if present"); stars.add(1);
        		items.add("Explains & gains consent"); stars.add(1);
        		items.add("Collects equipment"); stars.add(1);
        		items.add("Washes hands"); stars.add(1);
        		items.add("Asks if patient is in pain"); stars.add(1);
        		break;
        	case 2:
        		items.add("Introduces yourself"); stars.add(1);
	        	items.add("Confirms name & age of patient"); stars.add(1);
	        	items.add("Explains & gains consent"); stars.add(1);
	        	items.add("Asks open question"); stars.add(1);
	        	items.add("Explores onset and duration of symptoms"); stars.add(1);
	        	items.add("Explores severity of symptoms"); stars.add(1);
	        	break;
	        }
			}
        } else {
        	titleEdit.setText(savedInstanceState.getString("TITLE"), TextView.BufferType.EDITABLE);
        	// The lists are replaced wholesale, including any help row added above, so the adapter
        	// below receives the restored objects.
        	items = savedInstanceState.getStringArrayList("ITEMS");
        	stars = savedInstanceState.getIntegerArrayList("STARS");
        	isEditing = savedInstanceState.getBoolean("EDIT_EX_ST");
        	originalName = savedInstanceState.getString("EDIT_EX_ST_NAME");
        }
	    
	    // Any section other than 0, 1 or 2 leaves sectionTitle null.
	    switch(getIntent().getExtras().getInt("section")) {
    	case 0:
    		sectionTitle = "Examination";
    		break;
    	case 1:
    		sectionTitle = "Procedure";
    		break;
    	case 2:
    		sectionTitle = "History";
    		break;
    	}
	    getSupportActionBar().setTitle(sectionTitle);
	    
        recyclerView = (RecyclerView) findViewById(android.R.id.list);

        recyclerView.setHasFixedSize(true);

        layoutManager2 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager2);

        // The adapter is given the same items and stars lists that saveStation and
        // onSaveInstanceState later read.
        adapter = new CustomEditorAdapter(this, recyclerView, this, items, stars);
        recyclerView.setAdapter(adapter);
        
        // Swipe and drag gestures come from ItemSwipeCallback wrapping the adapter, and this
        // helper is also the target of startDrag.
        ItemSwipeCallback callback = new ItemSwipeCallback(adapter);
	    mItemTouchHelper = new ItemTouchHelper(callback);
	    mItemTouchHelper.attachToRecyclerView(recyclerView);
	}
	
	/**
	 * Serialises the station and writes it to disk. It returns true on every path, showing a toast
	 * for an empty name, a name clash, a successful save or any exception.
	 */
	private boolean saveStation() {
		String items = "[bgnM]";
		String stars = "[bgnI]";
		// Rows with empty text are dropped along with the star at the same index, so the two
		// blocks stay aligned. For example, items [A, "", C] with stars [1, 0, 2] give
		// [itm]A[/itm][itm]C[/itm] and [itm]1[/itm][itm]2[/itm].
		for(int i = 0; i < this.items.size(); i++) {
			if(!this.items.get(i).contentEquals("")) {
				items += "[itm]" + this.items.get(i) + "[/itm]";
				stars += "[itm]" + this.stars.get(i) + "[/itm]";
			}
		}
		items += "[/bgnM]";
		stars += "[/bgnI]";
		
		String history = "";
		if(isHistory) {
			// Answers are stored by position only, so this id order must match the formFields
			// indexes read in onCreate.
			int[] editTexts = new int[] {R.id.tvName, R.id.tvDOB, R.id.tvJOB, R.id.tvHPC, R.id.tvPMH, R.id.tvDH, R.id.tvFH, R.id.tvSH};
			history = "[bgnA]";
			for(int i : editTexts) {
				TextView editText = (TextView) findViewById(i);
				history += "[itm]" + editText.getText() + "[/itm]";
			}
			history += "[/bgnA]";
		}
		
		try {
			String firebasePathSpecifier = "", sectionStringSpecifier = "";
			switch (getIntent().getExtras().getInt("section")) {
			case 0:
				//Custom Examinations
				firebasePathSpecifier = getFilesDir().getAbsolutePath() + "/custom/exams";
				sectionStringSpecifier = "Examinations";
				break;
			case 1:
				//Custom Procedures
				firebasePathSpecifier = getFilesDir().getAbsolutePath() + "/custom/proc";
				sectionStringSpecifier = "Procedures";
				break;
			case 2:
				//Custom Histories
				firebasePathSpecifier = getFilesDir().getAbsolutePath() + "/custom/hist";
				sectionStringSpecifier = "Histories";
				break;
			}
			
			File f = new File(firebasePathSpecifier, titleEdit.getText().toString());
			if (titleEdit.getText().toString().length() == 0) {
				Toast.makeText(this, "Please name the station.", Toast.LENGTH_SHORT).show();
				return true;
			}
			//Station already exists
			if ((f.exists()
					// Not an edit that keeps the original name
					& !(isEditing & f.getName().contentEquals(originalName)) |
					// New station case + exists
					!isEditing & f.exists())) {
				// Reached when the file exists and this is not an edit that keeps its original
				// name. For example, editing "Knee" and saving as "Knee" overwrites it, but saving
				// as "Hip" while "Hip" exists is refused, as is a new station whose name is taken.
				Toast.makeText(this, "Station with that name already exists. Please choose a new name.", Toast.LENGTH_SHORT).show();
				return true;
			}

			// The interstitial appears only if it has finished loading, and the save goes on
			// either way.
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
			
			// exists() is read before writing, so the action records whether a file of this name
			// was already there. After the check above, that only happens when overwriting the
			// edited station.
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory(sectionStringSpecifier.toUpperCase()).setAction(f.exists() ? "EDIT_OLD" : "EDIT_NEW").setLabel(titleEdit.getText().toString().toUpperCase()).build());
			
			// This creates the section folder the first time a station of that section is saved.
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			try {
				// The answer block comes first, then rows, then stars, encoded as one string.
				// Exams_Proc writes copies in the same layout.
				out.write(StationUtils.xorWithDefaultKey(history + items + stars).getBytes());
			} finally {
				out.close();
			}
			Toast.makeText(this, "Saved " + f.getName() + " under Custom " + sectionStringSpecifier, Toast.LENGTH_SHORT).show();
			
			// Later saves with the same title now overwrite this file. A rename writes a new file
			// and leaves the old one in place.
			isEditing = true;
			originalName = f.getName();
			prefsEditor.putBoolean("upgrade", true).commit();
			return true;
		} catch (Exception e) {
			// Any exception is caught here, including a missing extra or a write failure, and the
			// method still returns true.
			Toast.makeText(this, "Error occurred", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return true;
		}
	}
}
