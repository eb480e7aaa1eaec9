/*
 * Feedback screen with a text box, a send action in the options menu and device info from
 * EmailIntents shown below the box. Sending builds an email intent whose body is the typed text
 * followed by that device info.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class ReportErrorFragment extends android.support.v4.app.Fragment {
    private EditText feedbackEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This is needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(
                R.layout.activity_report_error, container, false);

        feedbackEditor = (EditText) rootView.findViewById(R.id.editText);

        feedbackEditor.setHint("Stations missing? Want to write a station? Have some feedback? Write it here…");
        feedbackEditor.addTextChangedListener(new FeedbackTextWatcher(this));
        ((TextView) rootView.findViewById(R.id.tv_device)).setText(EmailIntents.deviceInfo);

        return rootView;
    }

    /**
     * Requires the host activity to be MainScreen and the arguments to carry section, which sets
     * the screen title.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainScreen) activity).setSectionTitle(getArguments().getInt("section"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.report_feedback, menu);
        MenuItem send = menu.findItem(R.id.action_send);
        // If the menu is built before the view exists, the send item keeps its inflated
        // visibility.
        if (feedbackEditor != null) {
            send.setVisible(!TextUtils.isEmpty(feedbackEditor.getText()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        boolean handled = false;
        if (item.getItemId() == R.id.action_send) {
            String feedback = feedbackEditor.getText().toString();
            // Send with empty text starts nothing but still counts as handled.
            if (!TextUtils.isEmpty(feedback)) {
                startActivity(EmailIntents.createEmailIntent("Feedback", feedback + "\n\n" + EmailIntents.deviceInfo));
            }
            handled = true;
        }

        // Other items return false whatever super returned.
        return handled;
    }
}
