/*
 * Restarts the station on a click. It dismisses any given snackbar and cancels any given
 * countdown, then cancels the activity's repeat countdown, and finally resets and starts the
 * activity's timers, in that order.
 */
package com.valvizo.osce;

import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final TimerActivity activity;
	final Snackbar snackbar;
	final CountDownTimer timer;
	
	CancelClickListener(TimerActivity inputActivity, Snackbar inputSnackbar, CountDownTimer inputTimer) {
		
		activity = inputActivity;
		snackbar = inputSnackbar;
		timer = inputTimer;
		
	}
	
	@Override
	public void onClick(View view) {
		
		// Both the snackbar and the timer may be null, and each is skipped when absent.
		if (snackbar != null) // dismiss snackbar
			
			snackbar.dismiss();
		
		if (timer != null) 
			
			timer.cancel();
		
		activity.repeatTimer.cancel();
		
		activity.resetTimers();
		
		activity.startTimers();
		
	}
	
}
