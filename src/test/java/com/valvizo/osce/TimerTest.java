/*
 * Robolectric tests for the timer setup page of MainScreen and for TimerActivity. The setup tests
 * open the drawer's sixth entry, fill or read the setup fields, and check the started intent or
 * the drawn patient. The TimerActivity tests launch it with fixed extras and a stored speech flag.
 * They then move the main looper's clock by hand with idle and check the shown time, text colour,
 * menu items, spoken texts and snackbars. Each numbered time in the assertions follows from that
 * elapsed clock.
 */
package com.valvizo.osce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * JUnit makes a fresh instance per test, so this starts null in each test; openSetup then
     * reuses the same activity, so a second open sees what the first left behind.
     */
    private MainScreen main;

    /** Opens MainScreen and picks "Timer" (position 5) in the drawer. */
    private void openSetup() {
        if (main == null) main = Robolectric.buildActivity(MainScreen.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
        // Clicks row 5 with id 5; getView builds a row view only to pass as the clicked view.
        drawer.performItemClick(drawer.getAdapter().getView(5, null, drawer), 5, 5);
        // Zero milliseconds runs the tasks already posted without moving the clock, so work the
        // click posted is done before any assertion.
        idle(0);
    }

    private String text(int id) {
        // The casts also cover EditText fields, since EditText extends TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void type(int id, String s) {
        ((TextView) main.findViewById(id)).setText(s);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due within it; the timer
        // tests use this as elapsed time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** TimerActivity with the extras Start gives for a 0:05 station, a 0:02 warning and a 3 s repeat. */
    private static TimerActivity timer(boolean speech, boolean repeat) {
        return timerController(speech, repeat).get();
    }

    private static ActivityController<TimerActivity> timerController(boolean speech, boolean repeat) {
        // commit writes at once, so the flag is stored before the activity reads it during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("speech_checkbox", speech).commit();
        // Extras are in milliseconds: 5000 is a 0:05 station, 2000 a 0:02 warning and 3000 a 3 s
        // repeat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimerActivity.class).putExtra("DURATION", 5000)
                .putExtra("WARNING", 2000).putExtra("REPEAT", repeat).putExtra("REPEAT_TIME", 3000);
        return Robolectric.buildActivity(TimerActivity.class, intent).setup();
    }

    /** The snackbars shown over the timer (the content frame's children after the timer layout). */
    private static int bars(TimerActivity t) {
        // Minus one for the timer layout; it counts on the Snackbar stub adding each bar as a
        // child of this content frame.
        return ((ViewGroup) t.findViewById(android.R.id.content)).getChildCount() - 1;
    }

    private static ViewGroup bar(TimerActivity t) {
        ViewGroup content = (ViewGroup) t.findViewById(android.R.id.content);
        // The newest bar is the last child; in it, child 0 is the text and child 1 the action
        // button, as the stub's makeBar adds them.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private String fields() {
        // Reads as "min:sec min:sec repeat", for example "8:0 2:0 120" on first open.
        return text(R.id.etDurationMin) + ":" + text(R.id.etDurationSec) + " " + text(R.id.etWarningMin) + ":"
                + text(R.id.etWarningSec) + " " + text(R.id.etRepeatSec);
    }

    @Test
    public void setupShowsLastTimesAndStartOpensTimer() {
        openSetup();
        assertEquals("Timer", main.getActionBar().getTitle());
        assertEquals("8:0 2:0 120", fields());
        type(R.id.etDurationMin, "0");
        type(R.id.etDurationSec, "5");
        type(R.id.etWarningMin, "");
        type(R.id.etWarningSec, "2");
        type(R.id.etRepeatSec, "3");
        ((CheckBox) main.findViewById(R.id.checkableRepeat)).setChecked(true);
        main.findViewById(R.id.bStart).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TimerActivity.class.getName(), intent.getComponent().getClassName());
        // 0 min and 5 s give 5000 ms; an empty warning minute and 2 s give 2000 ms, and a repeat
        // of 3 gives 3000 ms.
        assertEquals(5000, intent.getIntExtra("DURATION", -1));
        assertEquals(2000, intent.getIntExtra("WARNING", -1));
        assertTrue(intent.getBooleanExtra("REPEAT", false));
        assertEquals(3000, intent.getIntExtra("REPEAT_TIME", -1));
        // Opened again, the setup shows the times last started, the empty field as 0.
        openSetup();
        assertEquals("0:5 0:2 3", fields());
    }

    @Test
    public void patientIsDrawnOnOpenGenerateAndGenderChange() {
        openSetup();
        List<String> male = Arrays.asList(main.getResources().getStringArray(R.array.male));
        List<String> female = Arrays.asList(main.getResources().getStringArray(R.array.female));
        List<String> surnames = Arrays.asList(main.getResources().getStringArray(R.array.surname));
        List<String> jobs = Arrays.asList(main.getResources().getStringArray(R.array.job));
        // Assumes a single space between first name and surname, so each half can be looked up in
        // its array.
        String[] name = text(R.id.tvName).split(" ");
        assertTrue(male.contains(name[0]) && surnames.contains(name[1]));
        assertTrue(jobs.contains(text(R.id.tvJOB)));
        assertTrue(text(R.id.tvDOB).matches("\\(.+\\)") && !text(R.id.tvDOB).equals("(Invalid)"));

        ((Spinner) main.findViewById(R.id.spinner_gender)).setSelection(1);
        // The spinner's selection is delivered through the looper, so the name is redrawn only
        // after this runs.
        idle(0);
        assertTrue(female.contains(text(R.id.tvName).split(" ")[0]));
        // Clearing the fields first means the values checked after Generate must have been drawn
        // by it.
        type(R.id.tvName, "");
        type(R.id.tvJOB, "");
        main.findViewById(R.id.bGenerate).performClick();
        name = text(R.id.tvName).split(" ");
        assertTrue(female.contains(name[0]) && surnames.contains(name[1]));
        assertTrue(jobs.contains(text(R.id.tvJOB)));

        type(R.id.etAge, "0");
        // An age of 0 gives today's date in the default locale's short format.
        assertEquals("(" + DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()) + ")", text(R.id.tvDOB));
        type(R.id.etAge, "old");
        assertEquals("(Invalid)", text(R.id.tvDOB));
    }

    @Test
    public void countdownSpeaksBeginWarningAndEnd() {
        TimerActivity t = timer(true, false);
        assertEquals("Setting up speech", ShadowToast.getTextOfLatestToast());
        // Two seconds pass, but the time stays at 0:05 and pause is hidden because counting waits
        // for the engine.
        idle(2000);
        // Nothing counts until the engine is ready and "Begin station" has been spoken.
        assertEquals("0:05", t.timerText.getText().toString());
        assertFalse(t.pauseItem.isVisible());
        // The test reports the engine ready itself by calling the stored listener with SUCCESS.
        shadowOf(t.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Begin station", shadowOf(t.tts).getLastSpokenText());
        // 5 s minus 1.5 s leaves 3.5 s, shown as 0:03, so the fraction of a second is dropped.
        idle(1500);
        assertEquals("0:03", t.timerText.getText().toString());
        assertEquals(Color.BLACK, t.timerText.getCurrentTextColor());
        assertTrue(t.pauseItem.isVisible());
        // At 3.5 s after start, 1.5 s remain, under the 2 s warning, so the text turns red and the
        // warning is spoken.
        idle(2000);
        assertEquals(Color.RED, t.timerText.getCurrentTextColor());
        assertEquals("2 seconds remaining", shadowOf(t.tts).getLastSpokenText());
        // At 5.5 s the 5 s station is over and the end is spoken.
        idle(2000);
        assertEquals(Arrays.asList("Begin station", "2 seconds remaining", "End of station"), shadowOf(t.tts).getSpokenTextList());
        assertFalse(t.pauseItem.isVisible() || t.resumeItem.isVisible());
        // Repeat off: no snackbar.
        assertEquals(0, bars(t));
    }

    @Test
    public void speechOffStartsAtOnce() {
        TimerActivity t = timer(false, false);
        // With speech off no engine is made, and counting and the pause item start at once.
        assertEquals(null, t.tts);
        assertTrue(t.pauseItem.isVisible());
        idle(1500);
        assertEquals("0:03", t.timerText.getText().toString());
        idle(4000);
        assertTrue(t.finished);
    }

    @Test
    public void pauseKeepsTimeLeftAndRestartBeginsAgain() {
        TimerActivity t = timer(false, false);
        idle(1500);
        shadowOf(t).clickMenuItem(R.id.action_pause);
        assertFalse(t.pauseItem.isVisible());
        assertTrue(t.resumeItem.isVisible());
        // The milliseconds left at the moment of pausing, used to time the resume below.
        long left = t.remainingTime;
        // Ten paused seconds leave the time at 0:03.
        idle(10000);
        assertEquals("0:03", t.timerText.getText().toString());
        assertFalse(t.finished);

        shadowOf(t).clickMenuItem(R.id.action_resume);
        assertTrue(t.pauseItem.isVisible());
        assertFalse(t.resumeItem.isVisible());
        // Stopping 200 ms short of the time left and then going 200 ms past it brackets the end.
        idle(left - 200);
        assertFalse(t.finished);
        idle(400);
        assertTrue(t.finished);
        assertFalse(t.pauseItem.isVisible() || t.resumeItem.isVisible());

        // Restart after the end begins a full 5 s station again, so 1.5 s later shows 0:03.
        shadowOf(t).clickMenuItem(R.id.action_restart);
        assertTrue(t.pauseItem.isVisible());
        idle(1500);
        assertEquals("0:03", t.timerText.getText().toString());
        assertFalse(t.finished);
    }

    /** Instrumented, the app's System.currentTimeMillis follows the looper's clock. */
    @Test
    @Config(instrumentedPackages = "com.valvizo.osce")
    public void recreatedTimerGoesOnFromTimeLeft() {
        // 1 s running, 2 s paused and 1 s running count 2 s, leaving 3 s at recreate; 0.5 s later
        // 2.5 s remain (0:02), and 2.6 s more passes the end.
        ActivityController<TimerActivity> c = timerController(false, false);
        idle(1000);
        shadowOf(c.get()).clickMenuItem(R.id.action_pause);
        idle(2000);
        shadowOf(c.get()).clickMenuItem(R.id.action_resume);
        idle(1000);
        // recreate replaces the activity, so the checks must use the new instance.
        TimerActivity t = c.recreate().get();
        idle(500);
        assertEquals("0:02", t.timerText.getText().toString());
        idle(2600);
        assertTrue(t.finished);
    }

    @Test
    public void repeatCountsDownThenStartsNextStation() {
        TimerActivity t = timer(true, true);
        shadowOf(t.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // At 5.6 s the station has ended and the 3 s repeat countdown is 0.6 s in; 2.4 s left
        // shows as "2 seconds".
        idle(5600);
        assertEquals("Next station starts in 3 seconds", shadowOf(t.tts).getLastSpokenText());
        assertEquals("Repeating in 2 seconds", ((TextView) bar(t).getChildAt(0)).getText().toString());
        // 2.6 s more is 8.2 s, past the repeat due at 8 s.
        idle(2600);
        // The next station begins with its announcement and counts down again.
        assertEquals("Begin station", shadowOf(t.tts).getLastSpokenText());
        idle(1500);
        assertEquals("0:03", t.timerText.getText().toString());
        assertFalse(t.finished);
    }

    @Test
    public void restartNowStartsNextStationOnce() {
        TimerActivity t = timer(false, true);
        // At 5.5 s the station has ended and one repeat bar is shown.
        idle(5500);
        assertEquals(1, bars(t));
        TextView action = (TextView) bar(t).getChildAt(1);
        assertEquals("Restart now", action.getText().toString());
        // The stub's button runs the listener and then dismisses its bar, hence no bars right
        // after.
        action.performClick();
        assertEquals(0, bars(t));
        assertEquals("0:05", t.timerText.getText().toString());
        assertTrue(t.pauseItem.isVisible());
        idle(1500);
        assertEquals("0:03", t.timerText.getText().toString());
        // The old repeat countdown was cancelled, and the restarted station ends once: one snackbar.
        idle(4000);
        assertTrue(t.finished);
        assertEquals(1, bars(t));
    }
}
