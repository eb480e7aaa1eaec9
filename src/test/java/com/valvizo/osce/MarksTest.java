/*
 * Drives MainScreen's Saved Marks pages under Robolectric against sheet files written straight
 * into the app's files directory. setUp writes two examination sheets and one history sheet, then
 * opens the section from the drawer. The tests turn pages by clicking their tab views, read the
 * rows, open a sheet's dialog, and run the contextual selection mode. Most steps end with idle()
 * so work posted to the main looper has run before the asserts. BillingHelper is reset first so
 * purchase state from another test does not carry over.
 */
package com.valvizo.osce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvizo.osce.billing.BillingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MarksTest {
    /**
     * Two criteria scored 1.0 and 1.5 out of 1 and 3 stars, plus a comment; the share test expects
     * them as 2/2 and 3/6, with each value doubled.
     */
    static final String SHEET = "[bgnM][itm]Washes hands[/itm][itm]Palpates[/itm][/bgnM][bgnS][itm]1.0[/itm][itm]1.5[/itm][/bgnS]"
            + "[bgnI][itm]1[/itm][itm]3[/itm][/bgnI][bgnC]Good rapport[/bgnC]";
    Context context = RuntimeEnvironment.getApplication();
    File older, newer;
    MainScreen main;

    /** Writes sheets as MarkSheet saves them and opens the drawer's Saved Marks section. */
    @Before
    public void setUp() throws Exception {
        BillingHelper.resetForTest();
        // File names follow time_title_score_max, so this row reads Abdomen with 2.5/4, and the
        // Knee sheet at 1600000000000 sorts above it.
        older = write("exams", 1500000000000L, "Abdomen_2.5_4");
        newer = write("exams", 1600000000000L, "Knee_4_4");
        write("hist", 1550000000000L, "Asthma_3_4");
        // Written before the activity is built, so setup() already finds these flags set.
        context.getSharedPreferences("Prefs", 0).edit().putBoolean("EULA", true).putBoolean("WEBSITE", true).commit();
        main = Robolectric.buildActivity(MainScreen.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
        // Position 4 is the Saved Marks entry; the idle that follows lets the fragment transaction
        // run.
        drawer.performItemClick(drawer.getChildAt(4), 4, 4);
        idle();
    }

    /**
     * Places the file under marksheets/folder/ using the same encoding call the app reads back
     * through, and returns the file so tests can check that it was deleted.
     */
    File write(String folder, long time, String name) throws Exception {
        File file = new File(context.getFilesDir(), "marksheets/" + folder + "/" + time + "_" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(StationUtils.xorWithDefaultKey(SHEET).getBytes());
        out.close();
        return file;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    MarksPagerFragment pager() {
        return (MarksPagerFragment) main.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Turns to the page titled title and gives its list. */
    ListView page(String title) {
        // The pager tab is found by its visible text, and only the first match is clicked.
        ArrayList<View> tabs = new ArrayList<View>();
        main.findViewById(R.id.pager).findViewsWithText(tabs, title, View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        idle();
        // The child fragments of other pages stay attached, so the list is taken from the one
        // whose view is shown; null is returned if none is.
        for (android.app.Fragment page : pager().getChildFragmentManager().getFragments()) {
            if (page.getView().isShown()) {
                return ((MarksFragment) page).getListView();
            }
        }
        return null;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Calls the listener directly and passes position as the id as well.
     */
    void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    @Test
    public void pagesListTheirFoldersNewestFirst() {
        ListView list = page("Examinations");
        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("K", text(row, R.id.tvLetter));
        assertEquals("Knee", text(row, R.id.tvTitle));
        assertEquals("4/4", text(row, R.id.tvMarks));
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(1600000000000L)), text(row, R.id.tvDate));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(1600000000000L)), text(row, R.id.tvTime));
        assertEquals("2.5/4", text(list.getChildAt(1), R.id.tvMarks));
        // No proc folder was written, so Procedures is empty.
        assertEquals(0, page("Procedures").getCount());
        list = page("Histories");
        assertEquals(1, list.getCount());
        assertEquals("Asthma", text(list.getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void tappingASheetShowsItsCriteriaStarsAndComment() {
        ListView list = page("Examinations");
        // Row 1 is the older Abdomen sheet.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView sheet = (ListView) dialog.findViewById(R.id.listView);
        // Two criterion rows and one comment row.
        assertEquals(3, sheet.getChildCount());
        TextView full = (TextView) sheet.getChildAt(0).findViewById(R.id.textView);
        TextView part = (TextView) sheet.getChildAt(1).findViewById(R.id.textView);
        assertEquals("Washes hands", full.getText().toString());
        // The criterion scored 1.0 of 1 isn't red; Palpates, at 1.5 of 3, is drawn red.
        assertNotEquals(Color.RED, full.getCurrentTextColor());
        assertEquals("Palpates", part.getText().toString());
        assertEquals(Color.RED, part.getCurrentTextColor());
        RatingBar stars = (RatingBar) sheet.getChildAt(1).findViewById(R.id.ratingBar);
        assertEquals(3, stars.getNumStars());
        assertEquals(1.5f, stars.getRating(), 0);
        assertEquals("Good rapport", text(sheet.getChildAt(2), android.R.id.text1));
    }

    @Test
    public void longPressSelectsRowsToShareOrDeleteAndTurningThePageEndsIt() {
        ListView list = page("Examinations");
        MarksFragment marks = ((MarksListAdapter) list.getAdapter()).fragment;
        // Selecting a row starts the action mode, and the pager holds it so a page turn can end
        // it.
        longPress(list, 1);
        assertTrue(((Checkable) list.getChildAt(1)).isChecked());
        assertNotNull(pager().actionMode);
        marks.actionModeCallback.onActionItemClicked(marks.actionMode, new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Only the selected Abdomen sheet is shared, and its total matches the 2.5 and 4 in its
        // file name.
        assertTrue(text.contains("Total: 2.5/4\n\nWashes hands: 2/2\nPalpates: 3/6\n\nComments:\nGood rapport"));
        assertFalse(text.contains("Knee"));

        // Row 1 stays selected, so delete removes both sheets, empties the list and ends the mode.
        longPress(list, 0);
        marks.actionModeCallback.onActionItemClicked(marks.actionMode, new RoboMenuItem(R.id.action_delete));
        idle();
        assertFalse(older.exists());
        assertFalse(newer.exists());
        assertEquals(0, list.getCount());
        assertNull(pager().actionMode);

        list = page("Histories");
        longPress(list, 0);
        assertNotNull(pager().actionMode);
        // Turning away from Histories ends its mode and clears that fragment's selection.
        page("Examinations");
        assertNull(pager().actionMode);
        assertTrue(((MarksListAdapter) list.getAdapter()).fragment.selectedPositions.isEmpty());
    }

    @Test
    public void viewingSheetsCountsTowardsTheInterstitial() {
        ListView list = page("Examinations");
        // Each time a sheet is viewed and closed, INST_COUNT_MF goes up by one: 1 after the first
        // view, 2 after the second.
        for (int i = 1; i <= 2; i++) {
            list.performItemClick(list.getChildAt(0), 0, 0);
            idle();
            ShadowDialog.getLatestDialog().dismiss();
            idle();
            assertEquals(i, main.getSharedPreferences("Prefs", 0).getInt("INST_COUNT_MF", 0));
        }
    }
}
