/*
 * Builds the feedback dialog, prefilling it with the host MarkSheet's comment; edits are stored
 * through CommentSaveListener only when OK is pressed, and Cancel discards them.
 */
package com.valvizo.osce;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class CommentDialogFragment extends android.support.v4.app.DialogFragment {
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comment, null);
        EditText etComment = (EditText) dialogView.findViewById(R.id.etComment);
        // The host activity must be a MarkSheet; a null or empty comment leaves the field blank,
        // and otherwise the cursor is placed after the last character.
        if (((MarkSheet) getActivity()).comment != null && ((MarkSheet) getActivity()).comment.length() > 0) {
            etComment.setText(((MarkSheet) getActivity()).comment, TextView.BufferType.EDITABLE);
            etComment.setSelection(etComment.getText().length());
        }
        return new AlertDialog.Builder(getActivity()).setTitle("Feedback").setPositiveButton(android.R.string.ok, new CommentSaveListener(this, etComment)).setNegativeButton(android.R.string.cancel, null).setView(dialogView).create();
    }
}
