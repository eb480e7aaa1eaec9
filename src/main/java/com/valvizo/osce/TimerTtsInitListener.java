package com.valvizo.osce;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TimerTtsInitListener implements TextToSpeech.OnInitListener {

	final TimerActivity activity;
	
	TimerTtsInitListener(TimerActivity inputActivity) { activity = inputActivity;}
	
@Override
public void onInit(int status) {
	
	if (status == TextToSpeech.SUCCESS) {
		
		activity.tts.setLanguage(Locale.getDefault());
		
		activity.startTimers(); // Start timers on successful initialization
		
	}
	
	else {
		
		// If text-to-speech failed to initialize turn off speech and start as with speech off
		activity.tts = null;
		activity.startTimers();
	}
			
	}
	
}
