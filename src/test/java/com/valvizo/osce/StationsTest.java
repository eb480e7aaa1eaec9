/*
 * Drives the station lists in MainScreen and the Exams_Proc and History station screens opened
 * from them. The lists come from StationData tables whose rows hold a specialty flag and a title
 * resource, and specialty rows stay locked until BillingHelper grants osce_specialty. Station
 * screens are built with Robolectric, and their options menus are filled into one shared RoboMenu.
 * Menu items are fired through select(), which returns the next started intent. Other tests cover
 * the edit copies written under custom/, the timer dialog's durations in Prefs, and the
 * rate-prompt header gated by the apprater launch count and first-launch date.
 */
package com.valvizo.osce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.valvizo.osce.billing.BillingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StationsTest {
	/**
	 * open() fills this menu by calling the station's menu callbacks directly, and select() looks
	 * items up in it.
	 */
	final Menu menu = new RoboMenu();

	@Before
	public void setUp() {
		BillingHelper.resetForTest();
	}

	static MainScreen start() {
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static ListView shown(MainScreen main) {
		// The container fragment is the section list that the drawer chose last.
		return ((SectionListFragment) main.getFragmentManager().findFragmentById(R.id.container)).getListView();
	}

	/**
	 * Drawer positions 0, 1 and 2 show examinations, procedures and histories.
	 */
	static ListView pick(MainScreen main, int position) {
		((ListView) main.findViewById(R.id.navigation_drawer)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return shown(main);
	}

	static Intent click(ListView list, int position) {
		// A fresh row view from the adapter stands in for the clicked child; returns null when
		// nothing was started.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		return next();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String opened(Intent intent) {
		return intent.getComponent().getShortClassName() + " " + intent.getIntExtra("section", -1) + " " + intent.getIntExtra("id", -1) + " " + intent.getStringExtra("title");
	}

	static TextView find(View view, String text) {
		// Depth-first search for a TextView whose text equals text exactly; returns the first
		// match, or null.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	Exams_Proc open(Class<? extends Exams_Proc> cls, Intent intent) {
		Exams_Proc station = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Both callbacks run, so visibility set in onPrepareOptionsMenu is already applied.
		station.onCreateOptionsMenu(menu);
		station.onPrepareOptionsMenu(menu);
		return station;
	}

	Intent select(Exams_Proc station, int id) {
		station.onOptionsItemSelected(menu.findItem(id));
		shadowOf(Looper.getMainLooper()).idle();
		return next();
	}

	/** Checks the edit copy the editor opens on and returns its text. */
	static String copy(Exams_Proc station, Intent editor, int section, String path) throws Exception {
		// The editor opens with the section but no id or title, and the path of the copy arrives
		// as LOAD.
		assertEquals(".CustomEditor " + section + " -1 null", opened(editor));
		File file = new File(station.getFilesDir(), path);
		assertEquals(file.getPath(), editor.getStringExtra("LOAD"));
		// The copy is decoded with the same call used to write it, and its notes and integers must
		// equal the station's items and star levels.
		String text = StationUtils.xorWithDefaultKey(new String(Files.readAllBytes(file.toPath())));
		assertArrayEquals(station.stationItems, TagParser.extractNotes(text));
		assertArrayEquals(station.starLevels, TagParser.extractIntegers(text));
		return text;
	}

	@Test
	public void sectionsListStationsAndLockSpecialtyUntilBought() {
		MainScreen main = start();
		int[][][] tables = {StationData.stations, StationData.procedures, StationData.histories};
		// Runs from histories down to examinations, so the examinations list is the one left shown
		// for the lock checks below.
		for (int s = 2; s >= 0; s--) {
			ListView list = pick(main, s);
			assertEquals(tables[s].length, list.getCount());
			for (int i = 0; i < tables[s].length; i++) {
				View row = list.getAdapter().getView(i, null, list);
				String title = main.getString(tables[s][i][1]);
				assertEquals(title, ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
				// Each row's letter is the upper-cased first character of its title, and only rows
				// with flag 1 carry a Specialty label.
				assertEquals(title.substring(0, 1).toUpperCase(), ((TextView) row.findViewById(R.id.tvLetter)).getText().toString());
				assertEquals(tables[s][i][0] == 1, find(row, "Specialty") != null);
			}
		}
		// Ankle and foot is locked: a snackbar, and Buy ends unpaid.
		ListView list = shown(main);
		assertNull(click(list, 1));
		View screen = main.getWindow().getDecorView();
		assertNotNull(find(screen, "Buy the specialty pack to unlock"));
		find(screen, "Buy").performClick();
		assertNull(click(list, 1));
		// Row 1 of procedures is locked too.
		assertNull(click(pick(main, 1), 1));
	}

	@Test
	public void boughtSpecialtyRowsOpen() throws Exception {
		// With the pack granted before start, the same rows open their stations.
		BillingHelper.grantForTest("osce_specialty");
		MainScreen main = start();
		assertEquals(".Exams_Proc 0 1 Ankle and foot", opened(click(shown(main), 1)));
		Intent intent = click(pick(main, 1), 1);
		assertEquals(".Exams_Proc 1 1 Advanced life support", opened(intent));
		Exams_Proc station = open(Exams_Proc.class, intent);
		assertArrayEquals(station.getResources().getStringArray(R.array.ALS), station.stationItems);
		// The edit copy of a procedure goes under custom/proc, named with the station's title.
		copy(station, select(station, R.id.action_edit), 1, "custom/proc/Advanced life support");
	}

	@Test
	public void examinationOpensChecklistAndMenu() throws Exception {
		// Row 4 of the examinations list is Cardiovascular.
		Intent intent = click(shown(start()), 4);
		assertEquals(".Exams_Proc 0 4 Cardiovascular", opened(intent));
		Exams_Proc station = open(Exams_Proc.class, intent);
		String[] items = station.getResources().getStringArray(R.array.Cardiovascular);
		ListView list = (ListView) station.findViewById(android.R.id.list);
		assertEquals(items.length, list.getCount());
		assertEquals(items[0], list.getItemAtPosition(0));

		assertEquals(".SettingsActivity", select(station, R.id.action_settings).getComponent().getShortClassName());
		// Starting a sheet passes TYPE 0, the title, the checklist and its CardiovascularI
		// integers, and no answers for an examination.
		Intent sheet = select(station, R.id.action_start);
		assertEquals(".MarkSheet 0 Cardiovascular null", sheet.getComponent().getShortClassName() + " " + sheet.getIntExtra("TYPE", -1)
				+ " " + sheet.getStringExtra("title") + " " + sheet.getStringArrayExtra("answers"));
		assertArrayEquals(items, sheet.getStringArrayExtra("array"));
		assertArrayEquals(station.getResources().getIntArray(R.array.CardiovascularI), sheet.getIntArrayExtra("arrayI"));

		// The YouTube item shows only while the package manager resolves a launcher activity in
		// the YouTube package; registering or removing one toggles it after onPrepareOptionsMenu.
		assertFalse(menu.findItem(R.id.action_youtube).isVisible());
		ShadowPackageManager packages = shadowOf(station.getPackageManager());
		ComponentName youtube = new ComponentName("com.google.android.youtube", "com.google.android.youtube.Main");
		packages.addActivityIfNotPresent(youtube);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(youtube, filter);
		station.onPrepareOptionsMenu(menu);
		// The search goes to that package, with the title plus "examination" as the query.
		Intent search = select(station, R.id.action_youtube);
		assertEquals("android.intent.action.SEARCH com.google.android.youtube Cardiovascular examination",
				search.getAction() + " " + search.getPackage() + " " + search.getStringExtra("query"));
		packages.removeActivity(youtube);
		packages.removePackage("com.google.android.youtube");
		station.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.action_youtube).isVisible());

		// Each copy takes the first free name.
		for (String name : new String[]{"Cardiovascular", "Cardiovascular_0", "Cardiovascular_1"}) {
			copy(station, select(station, R.id.action_edit), 0, "custom/exams/" + name);
		}
	}

	@Test
	public void historyShowsBriefAndChecklistAndCopiesAnswers() throws Exception {
		// Row 0 of histories, reached through drawer position 2, is Asthma.
		Intent intent = click(pick(start(), 2), 0);
		assertEquals(".History 2 0 Asthma", opened(intent));
		History history = (History) open(History.class, intent);
		String[] answers = history.getResources().getStringArray(StationData.histories[0][4]);
		String[] items = history.getResources().getStringArray(StationData.histories[0][2]);
		ListView list = (ListView) history.findViewById(android.R.id.list);
		// Position 0 holds the patient brief, so checklist items start at position 1.
		assertEquals(1 + items.length, list.getCount());
		assertEquals(items[0], list.getItemAtPosition(1));
		View brief = list.getAdapter().getView(0, null, list);
		// The first eight answers fill these brief fields in order.
		int[] fields = {R.id.tvName, R.id.tvDOB, R.id.tvJOB, R.id.tvHPC, R.id.tvPMH, R.id.tvDH, R.id.tvFH, R.id.tvSH};
		for (int i = 0; i < 8; i++) {
			assertEquals(answers[i], ((TextView) brief.findViewById(fields[i])).getText().toString());
		}
		// History passes its answers to the mark sheet and also writes them into its edit copy.
		assertArrayEquals(answers, select(history, R.id.action_start).getStringArrayExtra("answers"));
		String text = copy(history, select(history, R.id.action_edit), 2, "custom/hist/Asthma");
		assertArrayEquals(answers, TagParser.extractAnswers(text));
	}

	/** Fields: duration minutes, seconds, warning minutes, seconds. */
	void timer(Exams_Proc station, boolean all, String... fields) {
		// Opens the dialog from the menu, fills the four fields in order, sets the switch that
		// applies the values to all stations, and confirms.
		select(station, R.id.action_timer);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		int[] ids = {R.id.etDurationMin, R.id.etDurationSec, R.id.etWarningMin, R.id.etWarningSec};
		for (int i = 0; i < 4; i++) ((TextView) dialog.findViewById(ids[i])).setText(fields[i]);
		((Switch) dialog.findViewById(R.id.switchGlobal)).setChecked(all);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void timerDialogSetsStationOrAllDurationsAndCapsWarning() {
		Exams_Proc station = open(Exams_Proc.class, new Intent().putExtra("section", 0).putExtra("id", 4).putExtra("title", "Cardiovascular"));
		SharedPreferences prefs = station.getSharedPreferences("Prefs", 0);
		// A stored duration for another station, used to show that the all-stations choice clears
		// it.
		prefs.edit().putInt("AsthmaD", 60000).commit();
		timer(station, false, "5", "0", "2", "30");
		// 5:00 becomes 300000 ms and 2:30 becomes 150000 ms, stored for this station only, and the
		// menu title shows the duration.
		assertEquals(300000, PrefsHelper.getDuration("Cardiovascular", prefs));
		assertEquals(150000, PrefsHelper.getWarning("Cardiovascular", prefs));
		assertEquals("5:00", menu.findItem(R.id.action_timer).getTitle().toString());
		// The warning may not outlast the station.
		timer(station, false, "4", "0", "7", "30");
		// A 7:30 warning on a 4:00 station is cut to 240000 ms, the duration itself.
		assertEquals(240000, PrefsHelper.getWarning("Cardiovascular", prefs));

		timer(station, true, "10", "0", "3", "30");
		// Applied to all, 10:00 and 3:30 are stored as the global values 600000 and 210000 ms, and
		// the per-station keys checked here are removed.
		assertEquals(600000, prefs.getInt("global_duration", 0));
		assertEquals(210000, prefs.getInt("global_warning", 0));
		assertFalse(prefs.contains("CardiovascularD") || prefs.contains("CardiovascularW") || prefs.contains("AsthmaD"));
	}

	@Test
	public void ratePromptAfterSevenLaunchesAndThreeDays() {
		SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		long day = 86400000L;
		// Five launches, with the first launch just over three days ago.
		rater.edit().putLong("launch_count", 5).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * day - 60000).commit();
		// The first start counts as launch six and shows no header; the second counts as launch
		// seven and shows the rate card as a header.
		assertEquals(0, shown(start()).getHeaderViewsCount());
		ListView list = shown(start());
		assertEquals(1, list.getHeaderViewsCount());
		View header = list.getAdapter().getView(0, null, list);
		// The cross hides the card inside the header row.
		header.findViewById(R.id.ibCross).performClick();
		assertEquals(View.GONE, header.findViewById(R.id.cvRate).getVisibility());
		// The emptied header row can't be selected: the centre key opens the first station.
		list.requestFocus();
		list.setSelection(0);
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(".Exams_Proc 0 0 Abdomen", opened(next()));

		// Enough launches, but only two days since the first launch, so there is no prompt.
		rater.edit().putLong("launch_count", 9).putLong("date_firstlaunch", System.currentTimeMillis() - 2 * day).commit();
		assertEquals(0, shown(start()).getHeaderViewsCount());
		// At four days the prompt shows again.
		rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * day).commit();
		list = shown(start());
		// A touch on the card's padding, beside its text, stays on the card and opens nothing.
		float y = list.getChildAt(0).getTop() + 2;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, y, 0));
		// Idling for the pressed-state time lets any pending click run before the check that
		// nothing started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
		assertNull(next());
		// The card's text opens the store page.
		list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1).performClick();
		Intent store = next();
		assertEquals("android.intent.action.VIEW market://details?id=com.valvizo.osce", store.getAction() + " " + store.getDataString());
		// The header shifts the stations down by one, so position 1 is Abdomen.
		assertEquals(".Exams_Proc 0 0 Abdomen", opened(click(list, 1)));
		assertEquals(0, shown(start()).getHeaderViewsCount());
	}
}
