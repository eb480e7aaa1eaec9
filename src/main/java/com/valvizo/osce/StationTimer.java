package com.valvizo.osce;

import android.graphics.Color;
import android.os.CountDownTimer;

/**
 * Counts down a station and shows the remaining time on the sheet's timerView. The text turns red
 * and a one-off spoken warning is given once the remaining time reaches durationMillis. At the end
 * it announces the finish, saves the sheet and shows the interstitial ad if one is loaded.
 */
class StationTimer extends CountDownTimer {
    int durationMillis;
    MarkSheet sheet;

    StationTimer(MarkSheet sheet, long elapsedTime, long tickInterval, int secondsWarning) {
        super(elapsedTime, tickInterval);
        this.sheet = sheet;
        durationMillis = secondsWarning;
    }

    public void onFinish() {
        if (sheet.isFinishing())
            return;
        if (sheet.tts != null & !sheet.timerFinished)
            sheet.tts.speak("End of station", 0, null);
        sheet.timerFinished = true;
        sheet.saveMarkSheet();
        if (sheet.interstitialAd != null && sheet.interstitialAd.isLoaded())
            sheet.interstitialAd.show();
        sheet.getWindow().clearFlags(128);
    }

    public void onTick(long millisUntilFinished) {
        if (sheet.timerView != null) {
            sheet.timerView.setTextColor(millisUntilFinished >= (long) durationMillis ? Color.WHITE : Color.RED);
            sheet.timerView.setText(TimeFormat.formatClock((int) millisUntilFinished));
            // The 999 ms margin lets a tick just before the threshold trigger the warning: with
            // 60000 ms, a tick at 60500 ms left already speaks it, and warningGiven keeps it to
            // one announcement.
            if (sheet.tts != null & !sheet.warningGiven & millisUntilFinished <= (long) (durationMillis + 999) & !sheet.isFinishing()) {
                sheet.tts.speak(TimeFormat.describe(durationMillis) + " remaining", 0, null);
                sheet.warningGiven = true;
            }
        }
    }
}
