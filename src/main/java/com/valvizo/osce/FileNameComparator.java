package com.valvizo.osce;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
    final CustomStationsFragment fragment;

    FileNameComparator(CustomStationsFragment fragment) {
        this.fragment = fragment;
    }

    public int compareByName(File file, File file2) {
        // String.compareTo is case-sensitive, so names starting with uppercase letters sort before
        // lowercase ones.
        return file.getName().compareTo(file2.getName());
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByName((File) obj, (File) obj2);
    }
}
