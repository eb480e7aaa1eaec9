/*
 * Runs when Start is clicked. It reads the timer setup fields and fills any blank one with 0. It
 * stores the values in the fragment and in shared preferences, converts them to milliseconds, and
 * opens TimerActivity with the durations and repeat settings as extras.
 */
package com.valvizo.osce;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class StartTimerListener implements View.OnClickListener {

	final TimerSetupFragment fragment;
	final EditText durationMinField, durationSecField, warningMinField, warningSecField, repeatSecField;
	final CheckBox repeatBox;
	
	StartTimerListener(TimerSetupFragment inputFragment, EditText durationMinEditText, EditText durationSecEditText,
			EditText warningMinEditText, EditText warningSecEditText, EditText repeatEditText, CheckBox checkBox) {
		
		this.fragment = inputFragment;
		this.durationMinField = durationMinEditText;
		this.durationSecField = durationSecEditText;
		this.warningMinField = warningMinEditText;
		this.warningSecField = warningSecEditText;
		this.repeatSecField = repeatEditText;
		this.repeatBox = checkBox;
		
	}

	@Override
	public void onClick(View v) {
		
		// Blank fields are set to "0" before parsing, because Integer.valueOf throws
		// NumberFormatException on an empty string.
		if (durationMinField.getText().toString().length() == 0)

			durationMinField.setText("0");

		if (durationSecField.getText().toString().length() == 0)

			durationSecField.setText("0");

		if (warningMinField.getText().toString().length() == 0)

			warningMinField.setText("0");

		if (warningSecField.getText().toString().length() == 0)

			warningSecField.setText("0");
		
		if (repeatSecField.getText().toString().length() == 0)

			repeatSecField.setText("0");


			fragment.durationMin = Integer.valueOf(durationMinField .getText().toString());

			fragment.durationSec = Integer.valueOf(durationSecField.getText().toString());

			fragment.warningMin = Integer.valueOf(warningMinField.getText().toString());

			fragment.warningSec = Integer.valueOf(warningSecField.getText().toString());
			
			// These five values are also committed under the keys that
			// TimerSetupFragment.onCreateView reads, so the form reopens showing them.
			fragment.repeatSec = Integer.valueOf(repeatSecField.getText().toString());

			// Commit times to shared preferences so they can be set based on previous values
			fragment.editor.putInt("TFDM", fragment.durationMin).putInt(
					"TFDS", fragment.durationSec)

					.putInt("TFWM", fragment.warningMin).putInt(

					"TFWS", fragment.warningSec).putInt(
							
							"TFRT", fragment.repeatSec)
					
					.commit();

			// Minutes and seconds become milliseconds. For example, 8 min 30 s gives 8*60000 +
			// 30*1000 = 510000. The sum is int arithmetic, so it overflows past about 35791
			// minutes.
			fragment.durationMs = (fragment.durationMin * 60000)

			+ (fragment.durationSec * 1000);

			fragment.warningMs = (fragment.warningMin * 60000)

			+ (fragment.warningSec * 1000);
			
			// Whether to repeat is passed as its own boolean extra. The repeat time is computed
			// and sent even when the box is unchecked.
			boolean willRepeat = repeatBox.isChecked();
			
			// A 120 s repeat gives 120000 ms.
			fragment.repeatTimeMs = fragment.repeatSec*1000;

			// Start timer activity with key variables


			fragment.startActivity(new Intent(fragment.getActivity(), TimerActivity.class).putExtra("DURATION", fragment.durationMs).putExtra("WARNING", fragment.warningMs)
					
					.putExtra("REPEAT", willRepeat)
					
					.putExtra("REPEAT_TIME", fragment.repeatTimeMs));

		}


			
		
		


		
		
	}
