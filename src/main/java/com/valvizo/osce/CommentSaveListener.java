/*
 * Copies the dialog's text into MarkSheet.comment when OK is pressed; an empty field stores an
 * empty string, and nothing is written to storage here.
 */
package com.valvizo.osce;

import android.content.DialogInterface;
import android.widget.EditText;

class CommentSaveListener implements DialogInterface.OnClickListener {
    EditText commentField;
    CommentDialogFragment fragment;

    CommentSaveListener(CommentDialogFragment fragment, EditText commentField) {
        this.fragment = fragment;
        this.commentField = commentField;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((MarkSheet) fragment.getActivity()).comment = commentField.getText().toString();
    }
}
