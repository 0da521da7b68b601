/*
 * Asks for confirmation before one grid image is deleted: a click opens a Yes/No dialog on the
 * adapter's activity, and both buttons share one DeleteDialogListener that reads the adapter, URI
 * and position kept here.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {

    public final POST_CreationActivity.ImageAdapter adapter;
    public final Uri uri;
    /**
     * Position as bound, used as the list index that deleteImage removes.
     */
    public final int position;

    public DeleteClickListener(POST_CreationActivity.ImageAdapter adapter, Uri uri, int position) {
        this.adapter = adapter;
        this.uri = uri;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage("Are you sure to delete?")
                .setPositiveButton("Yes", new DeleteDialogListener(this))
                .setNegativeButton("No", new DeleteDialogListener(this))
                .show();
    }
}
