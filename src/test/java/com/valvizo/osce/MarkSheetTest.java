/*
 * Robolectric tests of the mark sheet. They cover half-star marking by taps and by rating bars,
 * the station timer with its spoken start, warning and end, and timings taken from per-station and
 * global preferences. They also cover saving the marks to tagged files, the comment and actor
 * dialogs for histories, and the helper header shown on early uses. Sheets are built from
 * StationData rows of resource ids. Saved sheets are read from files/marksheets/<folder> through
 * StationUtils.xorWithDefaultKey and TagParser.
 */
package com.valvizo.osce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MarkSheetTest {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The same arrays and strings the sheet is started with, so results can be compared against
     * them.
     */
    Resources res = context.getResources();

    /** Starts the sheet with the extras Exams_Proc (type 0) or History (type 2) gives it. */
    MarkSheet start(int type, int[] station, boolean speech) {
        // commit() writes at once, so the speech setting is in place before the sheet is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("speech_checkbox", speech).commit();
        // station holds resource ids: [1] the title, [2] the item texts, [3] the int array passed
        // as arrayI, and for histories only [4] the actor's answers. Other types get a null
        // answers extra.
        Intent intent = new Intent(context, MarkSheet.class).putExtra("TYPE", type).putExtra("array", res.getStringArray(station[2]))
                .putExtra("arrayI", res.getIntArray(station[3])).putExtra("title", res.getString(station[1]))
                .putExtra("answers", type == 2 ? res.getStringArray(station[4]) : null);
        return Robolectric.buildActivity(MarkSheet.class, intent).setup().get();
    }

    void idle(int seconds) {
        // Moves the main looper clock on by whole seconds, running the timer ticks that fall due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A checklist row; row 0 is the helper header. */
    View row(MarkSheet sheet, int item) {
        return ((ListView) sheet.findViewById(android.R.id.list)).getChildAt(item + 1);
    }

    RatingBar stars(MarkSheet sheet, int item) {
        return (RatingBar) row(sheet, item).findViewById(R.id.ratingBar);
    }

    /** Touches the row's text, a down and an up event, as a finger does. */
    void tap(MarkSheet sheet, int item) {
        ListView list = (ListView) sheet.findViewById(android.R.id.list);
        View text = row(sheet, item).findViewById(R.id.textView);
        // x is the middle of the text view. y adds the row's top in the list to the text's top in
        // the row and half its height, giving the text's middle in list coordinates: a row at 200
        // with its text at 10 and height 40 gives y 230.
        float x = text.getLeft() + text.getWidth() / 2f, y = row(sheet, item).getTop() + text.getTop() + text.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Waiting the pressed-state duration lets the list run the click it posts after the up
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    File[] saved(MarkSheet sheet, String folder) {
        File[] files = new File(sheet.getFilesDir(), "marksheets/" + folder).listFiles();
        // Saved names begin with a number, so sorting by name keeps them in numeric order when the
        // numbers have the same length; the tests read [0] as the first save.
        Arrays.sort(files);
        return files;
    }

    String read(File file) throws Exception {
        return StationUtils.xorWithDefaultKey(new String(Files.readAllBytes(file.toPath())));
    }

    /**
     * Each tap adds half a star until the row is full and then returns it to 0, and setting a
     * rating bar directly stores its value.
     */
    @Test
    public void rowsShowStarsAndTapsAddHalfStarsWrappingAfterFull() {
        MarkSheet sheet = start(0, StationData.stations[0], false);
        assertEquals(res.getStringArray(R.array.Abdomen)[0], ((TextView) row(sheet, 0).findViewById(R.id.textView)).getText());
        // Row 4 shows three stars, so it takes marks up to 3.
        assertEquals(3, stars(sheet, 4).getNumStars());
        tap(sheet, 0);
        assertEquals(0.5f, sheet.itemMarks[0], 0);
        tap(sheet, 0);
        assertEquals(1f, stars(sheet, 0).getRating(), 0);
        // Row 0 goes 0.5, 1 and back to 0: its full mark is one star, reached after two taps.
        tap(sheet, 0);
        assertEquals(0f, sheet.itemMarks[0], 0);
        stars(sheet, 4).setRating(2.5f);
        assertEquals(2.5f, sheet.itemMarks[4], 0);
    }

    /**
     * With speech on, rows stay disabled and the timer holds at 8:00 while Begin station is said.
     * Without speech the timer runs from the start.
     */
    @Test
    public void speechSaysBeginStationBeforeTheTimerRunsAndWithoutSpeechItRunsAtOnce() {
        MarkSheet sheet = start(0, StationData.stations[0], true);
        ListView list = (ListView) sheet.findViewById(android.R.id.list);
        // The test fires the init listener itself with SUCCESS, as the engine does once it is
        // ready.
        shadowOf(sheet.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Begin station", shadowOf(sheet.tts).getLastSpokenText());
        // Adapter position 1 is the first item, after the helper header.
        assertFalse(list.getAdapter().isEnabled(1));
        assertEquals("8:00", sheet.timerView.getText().toString());
        idle(1);
        assertTrue(list.getAdapter().isEnabled(1));
        assertEquals("7:59", sheet.timerView.getText().toString());

        sheet = start(0, StationData.stations[0], false);
        assertFalse(sheet.beginStation);
        assertEquals("7:59", sheet.timerView.getText().toString());
    }

    @Test
    public void timerWarnsInRedAndEndsBySpeakingAndSaving() {
        // Abdomen's own duration of 180000 ms and warning of 60000 ms put the warning at 180 − 60
        // = 120 s, so the timer is still white at 119 s and red at 121 s.
        context.getSharedPreferences("Prefs", 0).edit().putInt("AbdomenD", 180000).putInt("AbdomenW", 60000).commit();
        MarkSheet sheet = start(0, StationData.stations[0], true);
        shadowOf(sheet.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle(119);
        assertEquals(Color.WHITE, sheet.timerView.getCurrentTextColor());
        idle(2);
        assertEquals(Color.RED, sheet.timerView.getCurrentTextColor());
        assertEquals("1 minutes remaining", shadowOf(sheet.tts).getLastSpokenText());
        // The end comes at 180 s and the sheet saves itself; nothing was marked, so the total in
        // the name is 0.
        idle(60);
        assertEquals("End of station", shadowOf(sheet.tts).getLastSpokenText());
        assertTrue(saved(sheet, "exams")[0].getName().endsWith("_Abdomen_0_13"));
    }

    /**
     * A failed speech set-up must stop neither the sheet's timer nor TimerActivity's.
     */
    @Test
    public void failedSpeechStartStillRunsAndEndsBothTimers() {
        MarkSheet sheet = start(0, StationData.stations[0], true);
        shadowOf(sheet.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        Intent intent = new Intent(context, TimerActivity.class).putExtra("DURATION", 5000).putExtra("WARNING", 2000);
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
        shadowOf(timer.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        // A 5000 ms duration is over by 6 s.
        idle(6);
        assertTrue(timer.finished);
        // The sheet's default length is 8:00, or 480 s; with the 6 s already run, 486 s in all is
        // past its end.
        idle(480);
        assertTrue(saved(sheet, "exams")[0].getName().endsWith("_Abdomen_0_13"));
    }

    /**
     * Per-station keys, here AbdomenD and AbdomenW, win over the global ones for that station;
     * stations[1] has none and uses the global values.
     */
    @Test
    public void stationDurationAndWarningComeBeforeTheGlobalOnes() {
        context.getSharedPreferences("Prefs", 0).edit().putInt("global_duration", 300000).putInt("global_warning", 240000)
                .putInt("AbdomenD", 180000).putInt("AbdomenW", 60000).commit();
        MarkSheet own = start(0, StationData.stations[0], false);
        MarkSheet sheet = start(0, StationData.stations[1], false);
        assertEquals("2:59", own.timerView.getText().toString());
        assertEquals("4:59", sheet.timerView.getText().toString());
        // The warning comes when the warning time is what remains. At 62 s the global sheet is
        // past 300 − 240 = 60 s and red, while Abdomen's warning comes at 180 − 60 = 120 s, so it
        // is still white.
        idle(62);
        assertEquals(Color.WHITE, own.timerView.getCurrentTextColor());
        assertEquals(Color.RED, sheet.timerView.getCurrentTextColor());
    }

    /**
     * A save writes the marks into a file named by number, station, mark total and a last figure.
     * Later saves ask whether to replace the previous file or keep both.
     */
    @Test
    public void saveWritesTheTaggedSheetAndAsksBeforeReplacingOrKeeping() throws Exception {
        MarkSheet sheet = start(0, StationData.stations[0], false);
        tap(sheet, 0);
        stars(sheet, 4).setRating(3);
        shadowOf(sheet).clickMenuItem(R.id.action_save);
        assertEquals("Mark sheet saved", ShadowToast.getTextOfLatestToast());
        File first = saved(sheet, "exams")[0];
        // The total 3.5 is the sum of the marks: 0.5 from the tap and 3 from row 4.
        assertTrue(first.getName().matches("\\d+_Abdomen_3.5_13"));
        String data = read(first);
        assertArrayEquals(res.getStringArray(R.array.Abdomen), TagParser.extractNotes(data));
        // One float per item in row order, seven for Abdomen.
        assertEquals(Arrays.asList(0.5f, 0f, 0f, 0f, 3f, 0f, 0f), TagParser.extractFloats(data));
        assertArrayEquals(res.getIntArray(R.array.AbdomenI), TagParser.extractIntegers(data));
        assertEquals("", TagParser.extractComment(data));

        tap(sheet, 1);
        shadowOf(sheet).clickMenuItem(R.id.action_save);
        // The negative button keeps the earlier file and writes another, with total 0.5 + 0.5 + 3
        // = 4.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        File[] kept = saved(sheet, "exams");
        assertEquals(2, kept.length);
        assertTrue(kept[1].getName().endsWith("_Abdomen_4_13"));

        tap(sheet, 1);
        shadowOf(sheet).clickMenuItem(R.id.action_save);
        // The positive button replaces the most recent save, the one totalling 4. The first file
        // stays, and the second now shows 4.5 after row 1 reaches a full star.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        File[] replaced = saved(sheet, "exams");
        assertEquals(first, replaced[0]);
        assertTrue(replaced[1].getName().endsWith("_Abdomen_4.5_13"));
    }

    /**
     * A history sheet offers the actor's brief, filled from the station's answers. Its comment is
     * kept by the dialog's positive button, dropped by its negative button and written out on
     * save.
     */
    @Test
    public void commentIsSavedAndHistoriesShowTheActorsBrief() throws Exception {
        MarkSheet sheet = start(2, StationData.histories[0], false);
        String[] answers = res.getStringArray(R.array.ASTH_A);
        shadowOf(sheet).clickMenuItem(R.id.action_actor);
        idle(0);
        AlertDialog brief = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(answers[0], ((TextView) brief.findViewById(R.id.tvName)).getText().toString());
        assertEquals(answers[7], ((TextView) brief.findViewById(R.id.tvSH)).getText().toString());

        shadowOf(sheet).clickMenuItem(R.id.action_comment);
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etComment)).setText("Good rapport");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        shadowOf(sheet).clickMenuItem(R.id.action_comment);
        idle(0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) dialog.findViewById(R.id.etComment);
        assertEquals("Good rapport", field.getText().toString());
        field.setText("Changed");
        // The negative button drops the change, so the saved comment is still the earlier one.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        shadowOf(sheet).clickMenuItem(R.id.action_save);
        assertEquals("Good rapport", TagParser.extractComment(read(saved(sheet, "hist")[0])));

        // The actor menu item is visible for the history sheet and hidden for an examination.
        assertTrue(shadowOf(sheet).getOptionsMenu().findItem(R.id.action_actor).isVisible());
        sheet = start(0, StationData.stations[0], false);
        assertFalse(shadowOf(sheet).getOptionsMenu().findItem(R.id.action_actor).isVisible());
    }

    /**
     * The helper header shows on the first three uses, flips by itself, and is removed within 11
     * s.
     */
    @Test
    public void helperShowsOnTheFirstThreeUsesAndRemovesItself() {
        // A stored count of 2 makes this start the third use, the last one that shows the helper.
        context.getSharedPreferences("Prefs", 0).edit().putInt("ms_helper", 2).commit();
        MarkSheet sheet = start(0, StationData.stations[0], false);
        ListView list = (ListView) sheet.findViewById(android.R.id.list);
        assertEquals(1, list.getHeaderViewsCount());
        assertTrue(((android.widget.ViewFlipper) list.findViewById(R.id.viewFlipper)).isFlipping());
        idle(11);
        assertEquals(0, list.getHeaderViewsCount());
        // The count now reads 3, so the next start shows no header.
        assertEquals(3, context.getSharedPreferences("Prefs", 0).getInt("ms_helper", 0));
        sheet = start(0, StationData.stations[0], false);
        assertEquals(0, ((ListView) sheet.findViewById(android.R.id.list)).getHeaderViewsCount());
    }
}
