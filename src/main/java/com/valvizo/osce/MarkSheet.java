/*
 * Runs the marking of one station. The intent supplies the title, type, checklist items and item
 * totals; the list adapter and tap listener record marks into itemMarks; and the station timer
 * starts either at once or once speech is ready. Saving adds up the marks, builds the tagged sheet
 * text, XORs it with StationUtils' default key and writes it. A later save from the same screen
 * first asks whether to replace the earlier sheet.
 */
package com.valvizo.osce;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Marks one station against its checklist while the station timer runs, and saves the sheet under
 * files/marksheets/{exams|proc|hist}/&lt;timestamp&gt;_&lt;title&gt;_&lt;marks&gt;_&lt;total&gt;.
 */
public class MarkSheet extends AppCompatActivity {
    /**
     * Static and reset by each onCreate, so it holds the items of the sheet opened most recently.
     */
    static String[] itemNames;
    /** A history's eight actor answers; null or empty for other stations. */
    static String[] answerNames;
    /**
     * Maximum mark per item, parallel to itemNames; the sum is the sheet total.
     */
    int[] itemTotals;
    /**
     * Marks given per item, the same length as itemNames, starting at zero.
     */
    float[] itemMarks;
    /** True until the station timer starts; the rows ignore taps until then. */
    boolean beginStation = true;
    final RatingChangeListener ratingListener = new RatingChangeListener(this);
    TextToSpeech tts;
    boolean timerFinished;
    boolean warningGiven;
    InterstitialAd interstitialAd;
    TextView timerView;
    String comment;
    /** Sheets saved from this screen; the next save asks whether to replace them. */
    final ArrayList<File> savedFiles = new ArrayList<File>();
    private String title;
    private int type;
    private StationTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_sheet);
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        type = extras.getInt("TYPE");
        itemNames = extras.getStringArray("array");
        itemTotals = extras.getIntArray("arrayI");
        answerNames = extras.getStringArray("answers");
        // Sized from the names, so the totals array must be at least as long for saving to work.
        itemMarks = new float[itemNames.length];
        getSupportActionBar().setTitle(title);
        SharedPreferences prefs = getSharedPreferences("Prefs", MODE_PRIVATE);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        ListView list = (ListView) findViewById(android.R.id.list);
        int helperCount = prefs.getInt("ms_helper", 0);
        // Shown only while the stored ms_helper count is below 3.
        if (helperCount < 3) {
            // The helper fades out after a while and then removes itself.
            View helper = getLayoutInflater().inflate(R.layout.row_ms_helper, list, false);
            list.addHeaderView(helper, null, false);
            ((ViewFlipper) helper.findViewById(R.id.viewFlipper)).startFlipping();
            Animation fade = new AlphaAnimation(1f, 0f);
            // The fade starts 9000 ms in and lasts 1000 ms, so the helper is visible for about ten
            // seconds.
            fade.setStartOffset(9000);
            fade.setDuration(1000);
            fade.setAnimationListener(new HelperAnimationListener(this, helper, list, prefs, helperCount));
            helper.startAnimation(fade);
        }
        list.setAdapter(new MarkSheetAdapter(this));
        list.setOnItemClickListener(new StarTapListener(this));

        // Interstitials load only when no purchase has removed ads and the fullscreen_ads setting,
        // on by default, is still set.
        if (!StationUtils.isAdsFree(prefs) & settings.getBoolean("fullscreen_ads", true)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.loadAd(StationUtils.adRequest);
        }

        int duration = PrefsHelper.getDuration(title, prefs);
        timerView = (TextView) findViewById(R.id.timerView);
        // The clock shows the full duration before the timer first ticks.
        timerView.setText(TimeFormat.formatClock(duration));
        timer = new StationTimer(this, duration, 1000, PrefsHelper.getWarning(title, prefs));
        // With speech on, TtsInitListener says "Begin station" and then starts the timer.
        if (settings.getBoolean("speech_checkbox", true)) {
            tts = new TextToSpeech(this, new TtsInitListener(this));
        } else {
            startTimer();
        }
    }

    /**
     * Rows accept taps from here on, and the screen stays on while the station runs.
     */
    void startTimer() {
        beginStation = false;
        timer.start();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching a destroyed activity; the speech engine is released
        // as well.
        timer.cancel();
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mark_sheet, menu);
        // Shows the actor button only when there are eight or more answers, the number a history's
        // brief holds.
        menu.findItem(R.id.action_actor).setVisible(answerNames != null && answerNames.length >= 8);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_comment:
                new CommentDialogFragment().show(getFragmentManager(), null);
                return true;
            case R.id.action_actor:
                new ActorInfoDialogFragment().show(getFragmentManager(), null);
                return true;
            case R.id.action_save:
                saveMarkSheet();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** Writes the sheet, or first asks whether to replace the sheet saved before. */
    void saveMarkSheet() {
        // A save after an earlier one asks first; the listener of the chosen button takes over,
        // and nothing is written here.
        if (!savedFiles.isEmpty()) {
            new AlertDialog.Builder(this).setTitle("Mark sheet already saved").setMessage("Replace the saved sheet, or keep both?")
                    .setPositiveButton("Replace", new DeleteImagesListener(this)).setNegativeButton("Keep both", new ClearImagesListener(this)).create().show();
            return;
        }
        String names = "[bgnM]", scores = "[bgnS]", stars = "[bgnI]";
        float marks = 0;
        int total = 0;
        for (int i = 0; i < itemNames.length; i++) {
            names += "[itm]" + itemNames[i] + "[/itm]";
            scores += "[itm]" + itemMarks[i] + "[/itm]";
            stars += "[itm]" + itemTotals[i] + "[/itm]";
            marks += itemMarks[i];
            total += itemTotals[i];
        }
        // Example: items A and B marked 1.5 and 2 out of 2 and 3 give
        // [bgnM][itm]A[/itm][itm]B[/itm][/bgnM][bgnS][itm]1.5[/itm][itm]2.0[/itm][/bgnS][bgnI][itm]2[/itm][itm]3[/itm][/bgnI][bgnC][/bgnC].
        String sheet = names + "[/bgnM]" + scores + "[/bgnS]" + stars + "[/bgnI][bgnC]" + (comment == null ? "" : comment) + "[/bgnC]";
        // Underscores separate the name's fields, so none may stand in the title.
        File file = new File(getFilesDir(), "marksheets/" + StationUtils.CUSTOM_FOLDERS[type] + "/" + System.currentTimeMillis() + "_"
                + title.replace('_', ' ') + "_" + (marks % 1 == 0 ? String.valueOf((int) marks) : String.valueOf(marks)) + "_" + total);
        try {
            // mkdirs creates the section folder on the first save. In the name, 3.5 marks out of 5
            // end it with _3.5_5, while 4.0 drops its fraction to _4_5.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Applying xorWithDefaultKey again restores the text.
            out.write(StationUtils.xorWithDefaultKey(sheet).getBytes());
            out.close();
            // Recorded only after a full write, so a failed save does not trigger the replace
            // prompt.
            savedFiles.add(file);
            Toast.makeText(this, "Mark sheet saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Error occurred", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
