/*
 * Handles the single-image delete dialog: Yes deletes the file and its grid entry through the
 * adapter, and No only closes the dialog.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.content.DialogInterface;

public class DeleteDialogListener implements DialogInterface.OnClickListener {

    public final DeleteClickListener listener;

    public DeleteDialogListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The URI is turned back into a string, which for a parsed plain file path is that
                // same path.
                listener.adapter.deleteImage(String.valueOf(listener.uri), listener.position);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                //No button clicked
                break;
        }
    }
}
