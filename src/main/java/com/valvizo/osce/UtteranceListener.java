package com.valvizo.osce;

import android.speech.tts.TextToSpeech;
import android.view.WindowManager;

class UtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {

	final TimerActivity activity;
	
	UtteranceListener(TimerActivity inputActivity) { activity = inputActivity;}
	
	@Override
	public void onUtteranceCompleted(String utteranceId) {
		
		activity.countDownTimer.start(); // start the station countdown
		
		activity.setPaused(activity.resumeFlag);
		
		activity.playSound(activity.soundId);
		
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // keep screen on
		
		// Cleared after the first completion, so later utterances do not restart the countdown or
		// play the sound again.
		activity.tts.setOnUtteranceCompletedListener(null); // set utterance listener to null

		
	}

}
