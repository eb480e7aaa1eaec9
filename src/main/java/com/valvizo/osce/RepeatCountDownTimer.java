/*
 * Counts down to a repeated station and shows the seconds left in the snackbar on each tick. When
 * the count ends it cancels the activity's repeat timer if one is set, then resets and restarts
 * the activity's timers.
 */
package com.valvizo.osce;

import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;

class RepeatCountDownTimer extends CountDownTimer {

	final TimerActivity activity;
	final Snackbar snackbar;
	
	RepeatCountDownTimer(TimerActivity inputActivity, long millisInFuture, long countDownInterval, Snackbar inputSnackbar) {
		super(millisInFuture, countDownInterval);
		activity = inputActivity;
		snackbar = inputSnackbar;
	}


		@Override
		public void onFinish() {

			if (activity.repeatTimer != null) // stop the repeat countdown
				
				activity.repeatTimer.cancel();
						
			activity.resetTimers();
			
			activity.startTimers();
			
		}
		
		
		@Override
		public void onTick(long millisRemaining) {
			
			// Integer division truncates, so 4999 ms remaining shows as "4 seconds".
			snackbar.setText("Repeating in " + millisRemaining / 1000 + " seconds");
			
			snackbar.show();
			
		}
		
	}
