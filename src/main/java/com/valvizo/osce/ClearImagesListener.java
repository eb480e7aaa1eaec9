/*
 * Confirming the dialog empties the sheet's savedFiles list and saves the mark sheet, leaving the
 * image files themselves on disk.
 */
package com.valvizo.osce;

import android.content.DialogInterface;

class ClearImagesListener implements DialogInterface.OnClickListener {
    MarkSheet sheet;

    ClearImagesListener(MarkSheet sheet) {
        this.sheet = sheet;
    }

    public void onClick(DialogInterface dialog, int which) {
        sheet.savedFiles.clear();
        sheet.saveMarkSheet();
    }
}
