/*
 * Shows a plain dialog listing the eight entries of MarkSheet.answerNames, indexes 0 to 7 in
 * order, each in its own text view of the inflated layout.
 */
package com.valvizo.osce;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ActorInfoDialogFragment extends android.support.v4.app.DialogFragment {
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because AlertDialog.Builder.setView attaches it later;
        // answerNames must hold at least eight entries or the reads below throw
        // ArrayIndexOutOfBoundsException.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_history_actor, null);
        ((TextView) v.findViewById(R.id.tvName)).setText(MarkSheet.answerNames[0]);
        ((TextView) v.findViewById(R.id.tvDOB)).setText(MarkSheet.answerNames[1]);
        ((TextView) v.findViewById(R.id.tvJOB)).setText(MarkSheet.answerNames[2]);
        ((TextView) v.findViewById(R.id.tvHPC)).setText(MarkSheet.answerNames[3]);
        ((TextView) v.findViewById(R.id.tvPMH)).setText(MarkSheet.answerNames[4]);
        ((TextView) v.findViewById(R.id.tvDH)).setText(MarkSheet.answerNames[5]);
        ((TextView) v.findViewById(R.id.tvFH)).setText(MarkSheet.answerNames[6]);
        ((TextView) v.findViewById(R.id.tvSH)).setText(MarkSheet.answerNames[7]);
        return new AlertDialog.Builder(getActivity()).setView(v).create();
    }
}
