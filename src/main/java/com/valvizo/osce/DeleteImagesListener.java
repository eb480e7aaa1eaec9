/*
 * Deletes every file listed in the sheet's savedFiles from disk, then empties the list and saves
 * the mark sheet.
 */
package com.valvizo.osce;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

class DeleteImagesListener implements DialogInterface.OnClickListener {
    MarkSheet sheet;

    DeleteImagesListener(MarkSheet sheet) {
        this.sheet = sheet;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The result of File.delete is ignored, so a file that cannot be removed is still dropped
        // from the list.
        for (File savedFile : (ArrayList<File>) sheet.savedFiles)
            savedFile.delete();
        sheet.savedFiles.clear();
        sheet.saveMarkSheet();
    }
}
