package com.valvizo.osce;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The station timer's tones, from the device's tone generator: a beep as the station begins and an
 * alarm as it ends. It is inactive where the device gives no tone generator.
 */
class AlarmTone {
    private ToneGenerator tones;

    AlarmTone() {
        try {
            tones = new ToneGenerator(AudioManager.STREAM_ALARM, 80);
        } catch (RuntimeException e) {
            tones = null;
        }
    }

    boolean isActive() {
        return tones != null;
    }

    void start() {
        play(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD);
    }

    void play(int tone) {
        if (tones != null) {
            tones.startTone(tone, 500);
        }
    }
}
