package com.valvizo.osce;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {
    MarkSheet sheet;

    TtsInitListener(MarkSheet sheet) {
        this.sheet = sheet;
    }

    /**
     * On failure tts is set to null, the null checks elsewhere then
     * skip speech, and the timer starts as it does with speech off.
     */
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            sheet.tts.setLanguage(Locale.getDefault());
            if (sheet.beginStation) {
                sheet.tts.setOnUtteranceCompletedListener(new TtsUtteranceListener(this));
                HashMap<String, String> params = new HashMap<String, String>();
                // The completion listener only fires for utterances that carry an id, and starting
                // the timer depends on it.
                params.put("utteranceId", "stringId");
                sheet.tts.speak("Begin station", TextToSpeech.QUEUE_FLUSH, params);
            }
            return;
        }
        sheet.tts = null;
        sheet.startTimer();
    }
}
