package com.valvizo.osce;

import java.io.File;
import java.util.Comparator;

/**
 * Orders mark sheet files oldest first by the timestamp that starts their names.
 */
class MarksFileComparator implements Comparator<File> {
    final MarksFragment fragment;

    MarksFileComparator(MarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(File file, File file2) {
        return Long.valueOf(file.getName().split("_")[0]).compareTo(Long.valueOf(file2.getName().split("_")[0]));
    }
}
