/*
 * Orders files by name using String.compareTo, which is case-sensitive, so "Zeta" sorts before
 * "alpha".
 */
package com.valvizo.osce;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
    final CustomStationsFragment fragment;

    FileNameComparator(CustomStationsFragment fragment) {
        this.fragment = fragment;
    }

    public int compareByName(File first, File second) {
        return first.getName().compareTo(second.getName());
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be File objects; anything else throws ClassCastException.
        return compareByName((File) first, (File) second);
    }
}
