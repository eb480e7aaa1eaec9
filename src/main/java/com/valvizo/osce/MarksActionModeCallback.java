/*
 * Contextual action bar for the selected mark-sheet rows of a MarksFragment, working directly on
 * the fragment's files, selectedPositions and adapter. Delete removes the selected files from the
 * list and from storage. Share builds one plain-text summary of every selected sheet and sends it
 * with ACTION_SEND. When the mode ends, onDestroyActionMode clears the selection and tells the
 * host there is no mode.
 */
package com.valvizo.osce;

import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

class MarksActionModeCallback implements ActionMode.Callback {
    private final MarksFragment fragment;

    MarksActionModeCallback(MarksFragment f) {
        fragment = f;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.context_marksfragment, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            // Positions are removed highest first, so each removal leaves the lower indices still
            // to be removed in place; with [1, 3] selected it removes 3 and then 1, whereas
            // ascending order would remove the old item 4 second.
            Collections.sort(fragment.selectedPositions);
            Collections.reverse(fragment.selectedPositions);

            for (int i : fragment.selectedPositions) {
                // i is an unboxed int, so this removes by index; the file is then deleted from
                // storage, and the result of delete is not checked.
                File f = fragment.files.remove(i);
                f.delete();
            }
            fragment.selectedPositions.clear();
            fragment.adapter.notifyDataSetChanged();
            // Finishing the mode leads to onDestroyActionMode, which clears the selection again
            // and refreshes the list.
            mode.finish();
        } else if (id == R.id.action_share) {
            Collections.sort(fragment.selectedPositions);
            // This also sets the shared static title that the mark-sheet dialog reads.
            MarksFragment.title = "OSCE station mark sheets";
            String combinedContent = "OSCE for Medical Students (https://app.example)";
            for (int i : fragment.selectedPositions) {
                try {
                    File f = fragment.files.get(i);
                    // The file name splits on underscores into a timestamp in milliseconds, a
                    // title, the marks and the total, the same layout the list rows use.
                    String fileName[] = f.getName().split("_");
                    Date date = new Date(Long.valueOf(fileName[0]));
                    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                    DateFormat tf = new SimpleDateFormat("HH:mm", Locale.US);

                    combinedContent += "\n\n"
                            + fileName[1]
                            + " on "
                            + df.format(date)
                            + " at "
                            + tf.format(date)
                            + "\nTotal: "
                            + fileName[2]
                            + "/"
                            + fileName[3]
                            + "\n\n";

                    FileInputStream fis = new FileInputStream(f);
                    // available() sizes the buffer, and one read fills it.
                    byte[] bytes = new byte[fis.available()];
                    fis.read(bytes);
                    fis.close();
                    // The decoded text is then parsed for criterion names, ratings, maxima and the
                    // comment.
                    String data = StationUtils.xorWithDefaultKey(new String(bytes));

                    String criteriaNames[] = TagParser.extractNotes(data);
                    ArrayList<Float> criteriaRatings = TagParser.extractFloats(data);
                    ArrayList<Integer> criteriaMaxima = TagParser.extractIntegerList(data);

                    for (int i2 = 0; i2 < criteriaNames.length; i2++) {
                        // Ratings and maxima are doubled so that half-star ratings print as whole
                        // numbers; a rating of 2.5 out of 3 prints as 5/6.
                        combinedContent += criteriaNames[i2]
                                + ": "
                                + (int) (criteriaRatings.get(i2) * 2)
                                + "/"
                                + criteriaMaxima.get(i2) * 2
                                + "\n";
                    }

                    combinedContent += "\nComments:\n" + TagParser.extractComment(data);
                    combinedContent += "\n-------------------";
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fragment.startActivity(new Intent().setAction(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_SUBJECT, MarksFragment.title)
                    .putExtra(Intent.EXTRA_TEXT, combinedContent)
                    .setType("text/plain"));
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.actionMode = null;
        fragment.actionModeHost.setActionMode(fragment.actionMode);
        fragment.selectedPositions.clear();
        fragment.adapter.notifyDataSetChanged();
    }
}
