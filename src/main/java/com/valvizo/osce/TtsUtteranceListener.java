/*
 * Starts the station timer when the "Begin station" announcement finishes, then unregisters itself
 * so that later speech, such as the warning, cannot start the timer again.
 */
package com.valvizo.osce;

import android.speech.tts.TextToSpeech;

class TtsUtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {
    final TtsInitListener ttsInit;

    TtsUtteranceListener(TtsInitListener ttsInit) {
        this.ttsInit = ttsInit;
    }

    public void onUtteranceCompleted(String uttId) {
        ttsInit.sheet.startTimer();
        ttsInit.sheet.tts.setOnUtteranceCompletedListener(null);
    }
}
