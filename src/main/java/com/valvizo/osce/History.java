package com.valvizo.osce;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A history station: the actor's brief above the mark-sheet checklist, with the same menu as
 * Exams_Proc.
 */
public class History extends Exams_Proc {
    /** The duration and warning last set in the timer dialog, in milliseconds. */
    static int timerElapsed;
    static int timerDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built-in histories come from their _M, _I and _A arrays; custom ones were read by
        // Exams_Proc from their file.
        if (getIntent().getExtras().getInt("section") == 2) {
            sectionType = 2;
            int[] station = StationData.histories[getIntent().getExtras().getInt("id")];
            stationItems = getResources().getStringArray(station[2]);
            starLevels = getResources().getIntArray(station[3]);
            answers = getResources().getStringArray(station[4]);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The header goes in before Exams_Proc sets the checklist adapter.
        View brief = getLayoutInflater().inflate(R.layout.fragment_history_actor, null);
        int[] fields = {R.id.tvName, R.id.tvDOB, R.id.tvJOB, R.id.tvHPC, R.id.tvPMH, R.id.tvDH, R.id.tvFH, R.id.tvSH};
        for (int i = 0; i < fields.length && i < answers.length; i++) {
            ((TextView) brief.findViewById(fields[i])).setText(answers[i]);
        }
        ((ListView) findViewById(android.R.id.list)).addHeaderView(brief, null, false);
        super.onPostCreate(savedInstanceState);
    }
}
