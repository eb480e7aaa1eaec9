/*
 * Binds MarksFragment's file list to rows that show a title, date, time, marks and a letter
 * avatar, all parsed from the file name. The count and items come from fragment.files, and the
 * checked state from fragment.selectedPositions, so those fields of the fragment must hold the
 * data.
 */
package com.valvizo.osce;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvizo.osce.views.LinearLayoutCheckable;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MarksListAdapter extends ArrayAdapter {
    List files;
    final MarksFragment fragment;

    public MarksListAdapter(MarksFragment f, List files) {
        super(f.getActivity(), R.layout.row_file_marks, R.id.tvTitle, files);
        fragment = f;
        this.files = files;
    }

    public int getCount() {
        // This reads the fragment's list, not the files field that setFiles sets.
        return fragment.files.size();
    }

    public File getFile(int position) {
        return fragment.files.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return getFile(position);
    }

    public boolean hasStableIds() {
        return true;
    }

    public void setFiles(List files) {
        this.files = files;
        // Stores the list and redraws the rows.
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_file_marks, parent, false);
        }

        // Rows are recycled, so once a selection list exists the checked state is reset on every
        // bind.
        if (fragment.selectedPositions != null) {
            LinearLayoutCheckable layoutCheckable = (LinearLayoutCheckable) convertView.findViewById(R.id.checkable);
            layoutCheckable.setChecked(fragment.selectedPositions.contains(position));
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TextView tvMarks = (TextView) convertView.findViewById(R.id.tvMarks);
        // File names are <timestamp>_<title>_<marks>_<total>
        String[] s = getFile(position).getName().split("_");
        // s[0] is milliseconds since the epoch; a name such as 123_Abdomen_7_10 shows the title
        // Abdomen and the marks 7/10.
        Date date = new Date(Long.valueOf(s[0]));
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        // The time uses 24-hour HH:mm in a fixed locale, while the date follows the device
        // locale's short style.
        DateFormat tf = new SimpleDateFormat("HH:mm", Locale.US);

        StationUtils.bindLetterAvatar((TextView) convertView.findViewById(R.id.tvLetter), s[1], fragment.getActivity());

        tvTitle.setText(s[1]);
        tvMarks.setText(s[2] + "/" + s[3]);
        tvDate.setText(df.format(date));
        tvTime.setText(tf.format(date));

        return convertView;
    }
}
