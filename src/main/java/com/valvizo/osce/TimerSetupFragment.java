/*
 * Builds the timer setup screen. onCreate loads the "Prefs" shared preferences and an editor.
 * onCreateView fills five time fields from the saved values and wires the Start button to
 * StartTimerListener, which writes back through this fragment's fields and editor. The fragment
 * also sets up a gender spinner, an age field and a random job text for a patient summary, each
 * handled by a listener that receives this fragment. onAttach reports the "section" argument to
 * the host activity. The lifecycle order onAttach, onCreate, onCreateView is what lets the
 * preference reads succeed.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import java.util.Random;

public class TimerSetupFragment extends android.support.v4.app.Fragment {

	private SharedPreferences prefs;
	
	/**
	 * The minute and second values are the last ones loaded or entered. The millisecond fields and
	 * repeatTimeMs are filled only by StartTimerListener.
	 */
	int durationMin, durationSec, warningMin, warningSec, durationMs, warningMs, repeatSec, repeatTimeMs;
	
	/**
	 * Created once in onCreate and shared with StartTimerListener, which commits the five time
	 * values through it on every Start click.
	 */
	SharedPreferences.Editor editor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setMenuVisibility(true);
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_timer, container, false);

		final EditText DurationMin = (EditText) rootView .findViewById(R.id.etDurationMin);

		final EditText DurationSec = (EditText) rootView.findViewById(R.id.etDurationSec);

		final EditText WarningMin = (EditText) rootView.findViewById(R.id.etWarningMin);

		final EditText WarningSec = (EditText) rootView.findViewById(R.id.etWarningSec);

		final EditText RepeatTime = (EditText) rootView.findViewById(R.id.etRepeatSec);
		
		final CheckBox repeat = (CheckBox) rootView.findViewById(R.id.checkableRepeat);

		
		// prefs is assigned only in onCreate; that must have run first, or these reads throw
		// NullPointerException. The defaults are an 8:00 station, a 2:00 warning and a 120 s
		// repeat. These keys must match the ones StartTimerListener writes.
		durationMin = prefs.getInt("TFDM", 8);
		
		durationSec = prefs.getInt("TFDS", 0);
		
		warningMin = prefs.getInt("TFWM", 2);
		
		warningSec = prefs.getInt("TFWS", 0);
		
		repeatSec = prefs.getInt("TFRT", 120);


		// Set times based on previous values set

		DurationMin.setText(durationMin + "", BufferType.EDITABLE);

		DurationSec.setText(durationSec + "", BufferType.EDITABLE);

		WarningMin.setText(warningMin + "", BufferType.EDITABLE);

		WarningSec.setText(warningSec + "", BufferType.EDITABLE);
		
		RepeatTime.setText(repeatSec + "", BufferType.EDITABLE);


		// The listener receives the field views themselves, not their text, so it reads whatever
		// is typed when Start is clicked.
		rootView .findViewById(R.id.bStart).setOnClickListener(new StartTimerListener(this, DurationMin, DurationSec, WarningMin, WarningSec, RepeatTime, repeat));
		
		
		final TextView name = (TextView) rootView.findViewById(R.id.tvName);
		
		final TextView JOB = (TextView) rootView.findViewById(R.id.tvJOB);

		final Spinner gender = (Spinner) rootView.findViewById(R.id.spinner_gender);
		
		ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter
				
			.createFromResource(getActivity(),
			
			R.array.gender_spinner, R.layout.spinner_textview);
		
		genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		gender.setAdapter(genderAdapter);
		
		// The listener receives the name view.
		gender.setOnItemSelectedListener(new GenderSpinnerListener(this, name));
		
		final TextView dob = (TextView) rootView.findViewById(R.id.tvDOB);

		final EditText age = (EditText) rootView.findViewById(R.id.etAge);

		age.addTextChangedListener(new AgeTextWatcher(this, dob));
		
		
		// Set jobs


		JOB.setText(pickRandom(R.array.job));

		// The age text is set after the watcher is attached, so AgeTextWatcher runs once for the
		// initial value "25.0".
		age.setText("25.0", TextView.BufferType.EDITABLE);


		rootView.findViewById(R.id.bGenerate).setOnClickListener(new PatientSummaryClickListener(this, gender, name, JOB));

		return rootView;
				
	}

	// Pass the section number from the arguments to MainScreen
	@Override
	public void onAttach(Activity activity) {

		// The host must be a MainScreen, or the cast throws ClassCastException. The arguments must
		// be set: a missing "section" key gives 0, and null arguments throw.
		super.onAttach(activity);

		((MainScreen) activity).setSectionTitle(getArguments().getInt("section"));

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must run before onCreateView, which reads prefs without a null check.
		prefs = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE); // get preferences
		
		editor = prefs.edit();

	}

	// Pick a random string from a string array and return it

	String pickRandom(int array) {

		String[] items = getResources().getStringArray(array);

		// nextInt(items.length) picks an index from 0 to length-1, and a new Random is made on
		// each call. An empty array makes nextInt throw IllegalArgumentException.
		return items[new Random().nextInt(items.length)];

	}

}
