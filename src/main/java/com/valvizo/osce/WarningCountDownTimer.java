package com.valvizo.osce;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;

class WarningCountDownTimer extends CountDownTimer {

	final TimerActivity activity;
	final int warningMillis;
	
	WarningCountDownTimer(TimerActivity inputActivity, long durationMillis, long countDown, int inputWarningMillis) {
		
		super(durationMillis, countDown);
		
		activity = inputActivity;
		warningMillis = inputWarningMillis;
		
	}

	/**
	 * finished is tested for the speech before it is set, so "End of station" is spoken only on
	 * the first finish.
	 */
	@Override
		public void onFinish() {
			
			// only do stuff if the activity isn't finishing
			if (!activity.isFinishing()) {
				
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // allow device to sleep again
				
				// say 'end of station' aloud
				if (activity.tts != null & !activity.finished) 
					
					activity.tts.speak("End of station", TextToSpeech.QUEUE_FLUSH, null);
				
				// flag timer as finished so the clock text is no longer updated
				activity.finished = true;
				
				if (activity.alarm != null) 
					
					if (activity.alarm.isActive())
						
						activity.alarm.start();
				
				activity.onTimeUp();
				
			}
									
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			
			if (activity.timerText != null) {
			
				activity.remainingTime = millisUntilFinished; // save remaining milliseconds
				
				// The comparison is strict, so at exactly warningMillis the clock is still black.
				boolean underWarningTime = millisUntilFinished < warningMillis;
				
				// set color based on whether warning time has been reached
				activity.timerText.setTextColor(underWarningTime ? Color.RED : Color.BLACK);
				
				// Once finished is set, the text stays as it is while the colour is still updated.
				if (!activity.finished) 

					activity.timerText.setText(TimeFormat.formatClock((int) millisUntilFinished));
							
				// if the text-to-speech is available and warning not yet spoken, then speak warning
				boolean readyToSpeak = (activity.tts != null & !activity.warningGiven) && millisUntilFinished - 999 <= warningMillis; 
					
					// The 999 ms allowance speaks the warning on the tick within a second above
					// it. With warningMillis 120000, a tick at 120900 gives 119901, which
					// qualifies. warningGiven then stops repeats.
					if (readyToSpeak) {

						if (!activity.isFinishing()) {
							
							activity.tts.speak(TimeFormat.describe(warningMillis) + " remaining", TextToSpeech.QUEUE_FLUSH, null);
							
							activity.warningGiven = true;
						
						}
						
					}
					
			}
									
		}
										
	}
