package com.valvizo.osce;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import java.util.HashMap;

public class TimerActivity extends AppCompatActivity {

	private Tracker tracker;
    private SharedPreferences prefs;

	// Variables
	TextView timerText;
	CountDownTimer countDownTimer;
    long remainingTime;
    boolean warningGiven = false;
    boolean finished = false;
    private AdRotator adBanner;
    private AdView adView;
    InterstitialAd interstitialAd;
    private long endTime;
    private int duration;
    MenuItem pauseItem, resumeItem;

    TextToSpeech tts;
    private boolean isFirstStart = true;
    private final TextToSpeech.OnInitListener onInitListener = new TimerTtsInitListener(this);

    boolean pauseFlag = false;
	boolean resumeFlag = true;
    MenuItem restartItem;
    RepeatCountDownTimer repeatTimer;
    AlarmTone alarm;
    /** The beep played once "Begin station" has been spoken. */
    final int soundId = ToneGenerator.TONE_PROP_BEEP;

	/**
	 * Shows Pause while the clock runs and Resume while it stands: true is running (resumeFlag),
	 * false is paused (pauseFlag).
	 */
	public void setPaused(boolean running) {
        if (pauseItem != null) {
            pauseItem.setVisible(running);
            resumeItem.setVisible(!running);
        }
    }

    /** Cancels the countdown and sets up the station afresh. */
    void resetTimers() {
        countDownTimer.cancel();
        startTimer();
    }

    /** Begins the station set up by startTimer. */
    void startTimers() {
        beginStation();
    }

    void playSound(int sound) {
        alarm.play(sound);
    }

    /** The station has ended: the clock can no longer be paused, and the next may be scheduled. */
    void onTimeUp() {
        if (pauseItem != null) {
            pauseItem.setVisible(false);
            resumeItem.setVisible(false);
        }
        scheduleRepeat();
    }

	/**
	 * Resets state from the intent extras and builds a new timer. With speech on, the timer is not
	 * started here and beginStation starts it; with speech off it starts at once.
	 */
	public void startTimer() {
        // Make restart button visible since this will only be run when the timer begins.
        if (restartItem!= null) restartItem.setVisible(true);

        // Load interstitial ad
        if (!StationUtils.isAdsFree(prefs) & PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fullscreen_ads", true)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.loadAd(StationUtils.adRequest);
        }

        // Get the station duration
        duration = getIntent().getExtras().getInt("DURATION");
        // Set the end time
        endTime = System.currentTimeMillis() + duration;
        // Reset warning given
        warningGiven = false;
        // Reset isFinished
        finished = false;
        // Reset first start
        isFirstStart = true;
        final int warnTime = getIntent().getExtras().getInt("WARNING");
        timerText.setText(TimeFormat.formatClock(duration));
        timerText.setTextColor(Color.BLACK);
        countDownTimer = new WarningCountDownTimer(this, duration, 1, warnTime);
        // Check if the timer finished and initialize TTS only if needed
        if (!finished) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("speech_checkbox", true)) {
                // One engine is created and then reused on later restarts.
                if (tts == null) {
                    tts = new TextToSpeech(this, onInitListener);
                    Toast.makeText(this, "Setting up speech", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                // Turning speech off releases any engine kept from an earlier start.
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                    tts = null;
                }
                countDownTimer.start();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        }
        else {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        }
	}

    public void scheduleRepeat() {

        final boolean flag = getIntent().getBooleanExtra("REPEAT", false);
        // REPEAT_TIME is in milliseconds and defaults to 60000. The division truncates, so 90500
        // is shown as 90 seconds.
        final int repeatTime = getIntent().getIntExtra("REPEAT_TIME", 60000);

        // Prepare a snackbar with restart option to display for the repeat interval duration
        final Snackbar snackbar = Snackbar.make(timerText, "Repeating in " + repeatTime/1000 + " seconds", repeatTime);
        // Ticks every 500 ms for the repeat interval.
        repeatTimer = new RepeatCountDownTimer(this, repeatTime, 500, snackbar);
        CancelClickListener actionListener = new CancelClickListener(this, snackbar, repeatTimer);

        if (flag) {
            snackbar.setAction("Restart now", actionListener);
            snackbar.show();
            if (restartItem != null) restartItem.setVisible(false);
            if (tts != null)
                tts.speak("Next station starts in " + repeatTime/1000 + " seconds", TextToSpeech.QUEUE_ADD, null);
            repeatTimer.start();
            // pauseItem and resumeItem are set only in onCreateOptionsMenu, so the options menu
            // must exist before this runs.
            pauseItem.setVisible(false);
            resumeItem.setVisible(false);
        }
    }

    public void beginStation() {
        // Begin station
        if (tts != null & isFirstStart) {
            // Set the completion listener for TTS
            tts.setOnUtteranceCompletedListener(new UtteranceListener(this));
            HashMap<String, String> mapVolume = new HashMap<String, String>();
            // Tag the utterance so its completion is reported
            mapVolume.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "stringId");
            tts.speak("Begin station", TextToSpeech.QUEUE_FLUSH, mapVolume);
        }
        else {
            // With speech off startTimer has already started it: cancel first so it runs once.
            countDownTimer.cancel();
            countDownTimer.start();
            setPaused(resumeFlag);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // Rotate
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer);

        // Initialize analytics tracker
        tracker = ((MyApplication) getApplication()).getTracker(TrackerType.APP_TRACKER);

        // Get shared preferences
        prefs = getSharedPreferences("Prefs", MODE_PRIVATE);
        alarm = new AlarmTone();

        // Initialize the views
        // Get ads layout
        adView = (AdView) findViewById(R.id.adView);
        timerText = (TextView) findViewById(R.id.tvTimer);

        // Run the timer
        startTimer();

        // Load the ad banner if the user is not ad free
        if (!StationUtils.isAdsFree(prefs)) {
            adBanner = new AdRotator(adView, (ImageView) findViewById(R.id.adViewOffline), this);
            adBanner.loadAd();
        }

        // Restore any data
        if (savedInstanceState != null) {
            // startTimer has already run, so these values replace its fresh ones. duration becomes
            // the time left until the saved end: an end 30000 ms ahead gives 30000, and an end
            // already passed gives a negative value.
            endTime = savedInstanceState.getLong("ENDTIME");
            duration = (int) (endTime - System.currentTimeMillis());
            warningGiven = savedInstanceState.getBoolean("WARNING_GIVEN");
            finished = savedInstanceState.getBoolean("CD_ISFINISHED");
            isFirstStart = false;
            // The timer startTimer built is replaced by one for the time left; with speech off it
            // goes on at once unless the station had finished, with speech on beginStation starts it.
            countDownTimer.cancel();
            countDownTimer = new WarningCountDownTimer(this, duration, 1, getIntent().getExtras().getInt("WARNING"));
            if (tts == null & !finished) countDownTimer.start();
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.timer, menu);
        restartItem = menu.findItem(R.id.action_restart);
        pauseItem = menu.findItem(R.id.action_pause);
        // With speech off the clock already runs, so Pause shows; with speech on Pause and
        // resume stay hidden until set otherwise.
        pauseItem.setVisible(tts == null & !finished);
        resumeItem = menu.findItem(R.id.action_resume);
        resumeItem.setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        if (repeatTimer != null)
            repeatTimer.cancel();
        if (countDownTimer != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (adView != null)
            adView.destroy();
    }

    // Action items action selection
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_restart:
                // startTimer sets isFirstStart back to true, so a restart with speech on makes the
                // announcement again.
                countDownTimer.cancel();
                startTimer();
                beginStation();
                break;
            case R.id.action_pause:
                setPaused(pauseFlag);
                // The time left is kept in duration, cast from long to int.
                duration = (int) remainingTime;
                countDownTimer.cancel();
                return super.onOptionsItemSelected(item);
            case R.id.action_resume:
                setPaused(resumeFlag);
                // Goes on from the time left, which pause kept in duration; the end moves with it.
                endTime = System.currentTimeMillis() + duration;
                countDownTimer = new WarningCountDownTimer(this, duration, 1, getIntent().getExtras().getInt("WARNING"));
                countDownTimer.start();
                return super.onOptionsItemSelected(item);
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
	}

    // Handle activity pauses and resumes
    @Override
    public void onPause() {
        // Pause the ad view
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume ad load
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Only the absolute end time is saved, so the time left is worked out against the clock on
        // restore.
        outState.putLong("ENDTIME", endTime);
        outState.putBoolean("WARNING_GIVEN", warningGiven);
        outState.putBoolean("CD_ISFINISHED", finished);
        super.onSaveInstanceState(outState);
    }

    @Override
	protected void onStart() {
		super.onStart();
		// Start analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
        if (adBanner != null)
            adBanner.startRotation();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop analytics
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
        if (adBanner != null)
            adBanner.stopRotation();
	}

}
