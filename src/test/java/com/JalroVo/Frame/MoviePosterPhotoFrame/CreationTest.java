/*
 * Drives the saved-images screen under Robolectric. Each test seeds or removes files in the album
 * folder on external storage, reaches the screen from the home activity's button, and checks the
 * list, placeholder, full-screen view, share and delete flows against both the views and the files
 * on disk. album() gives the folder as the app name under the external storage root, so seeding
 * and assertions use the same path the screen lists. answer() clicks a button on whichever alert
 * dialog was shown last, so it must follow the click that opened that dialog.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_CreationActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_FullImageActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class CreationTest extends AppTestBase {

    /**
     * Builds the path only and never creates it, so callers call mkdir or createNewFile as they
     * need.
     */
    public File album() {
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }

    /** Two saved images in the album folder, then the saved-images screen from home. */
    public POST_CreationActivity openWithTwoSaved() throws Exception {
        // mkdir's result is ignored, so an album that already exists doesn't fail the setup. The
        // two PNG names differ only in their last digit.
        album().mkdir();
        for (String name : new String[]{"20260101_101010.png", "20260101_101011.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(album(), name))) {
                // PNG is lossless, so the quality of 100 has no effect. The 60 by 90 size is what
                // the full-screen check later reads back as intrinsic width 60.
                photo(60, 90).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return openCreations();
    }

    public static POST_CreationActivity openCreations() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the button is tapped.
        POST_Splash home = Robolectric.buildActivity(POST_Splash.class).setup().get();
        tap(home, R.id.btnCreation);
        POST_CreationActivity creations = open(next(home), POST_CreationActivity.class);
        // Runs after the screen is opened, so its queued work can finish before callers read its
        // adapter and visibilities.
        idle();
        return creations;
    }

    public static void answer(int button) {
        // The latest dialog is taken, so this must come after the click that showed it. button is
        // a DialogInterface constant such as BUTTON_POSITIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    // J12
    @Test
    public void savedImagesAreListedInTwoColumns() throws Exception {
        POST_CreationActivity creations = openWithTwoSaved();
        assertEquals(2, creations.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, creations.recyclerView.getVisibility());
        assertEquals(View.GONE, creations.noImageLayout.getVisibility());
        assertEquals(View.VISIBLE, creations.deleteLayout.getVisibility());
        // Rows 0 and 1 having the same top means both items sit side by side in one row, which is
        // how the two columns show.
        assertEquals(row(creations.recyclerView, 0).getTop(), row(creations.recyclerView, 1).getTop());
        ArrayList<String> names = new ArrayList<>();
        for (String path : creations.imagePaths) {
            names.add(new File(path).getName());
        }
        // Sorting removes any dependence on the order in which the directory listing returns the
        // files.
        names.sort(null);
        assertEquals(Arrays.asList("20260101_101010.png", "20260101_101011.png"), names);
    }

    // With no album, or one that can't be listed, the placeholder shows.
    @Test
    public void noSavedImagesShowsThePlaceholder() throws Exception {
        POST_CreationActivity creations = openCreations();
        assertEquals(View.VISIBLE, creations.noImageLayout.getVisibility());
        assertEquals(View.INVISIBLE, creations.deleteLayout.getVisibility());
        assertEquals(View.GONE, creations.recyclerView.getVisibility());
        // A plain file in the album's place exists but can't be listed as a directory. A freshly
        // opened screen must still show the placeholder.
        assertTrue(album().createNewFile());
        assertEquals(View.VISIBLE, openCreations().noImageLayout.getVisibility());
    }

    // J13
    @Test
    public void tappedImageOpensFullScreenZoomsAndShares() throws Exception {
        POST_CreationActivity creations = openWithTwoSaved();
        row(creations.recyclerView, 1).findViewById(R.id.imageView).performClick();
        POST_FullImageActivity full = open(next(creations), POST_FullImageActivity.class);
        // Tapping row 1 must open the second path, so the intent carries that row's own file.
        assertEquals(creations.imagePaths.get(1), full.imageUri.getPath());
        assertEquals(60, full.fullImageView.getDrawable().getIntrinsicWidth());

        // The matrix is copied so that the drag's change to the view's matrix can't alter these
        // starting values.
        Matrix fitted = new Matrix(full.fullImageView.getImageMatrix());
        EditorTest.drag(full.fullImageView, 100, 100, 130, 140);
        float[] moved = new float[9];
        full.fullImageView.getImageMatrix().getValues(moved);
        float[] start = new float[9];
        fitted.getValues(start);
        // A drag from (100,100) to (130,140) moves 30 right and 40 down, so the translation
        // entries shift by exactly those amounts. The 0.01 tolerance absorbs float rounding.
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 40, moved[Matrix.MTRANS_Y], 0.01f);

        tap(full, R.id.lyMore);
        Intent share = next(full);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        tap(full, R.id.lyWhatsapp);
        // Unlike More, this button starts no activity here.
        assertNull(next(full));
    }

    // J14
    @Test
    public void rowShareSendsThatFile() throws Exception {
        POST_CreationActivity creations = openWithTwoSaved();
        row(creations.recyclerView, 0).findViewById(R.id.imgShare).performClick();
        Intent share = next(creations);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus a fixed suffix. It is the same provider that the
        // camera and share checks expect.
        assertEquals(app.getPackageName() + ".my.package.name.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(new File(creations.imagePaths.get(0)).getName()));
    }

    // J15: Yes deletes the file and its row; No, or a file already gone, leaves the list.
    @Test
    public void rowDeleteAsksThenDeletes() throws Exception {
        POST_CreationActivity creations = openWithTwoSaved();
        File first = new File(creations.imagePaths.get(0));
        File second = new File(creations.imagePaths.get(1));
        row(creations.recyclerView, 0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        assertEquals(2, creations.imagePaths.size());

        row(creations.recyclerView, 0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        // Only the second path remains, so the confirmed delete removed the file and its list
        // entry together.
        assertEquals(Arrays.asList(second.getPath()), creations.imagePaths);

        // Deleting the file directly sets up a Yes that finds nothing on disk to delete.
        assertTrue(second.delete());
        row(creations.recyclerView, 0).findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, creations.imagePaths.size());
        assertEquals(View.VISIBLE, creations.recyclerView.getVisibility());
    }

    // J16
    @Test
    public void deleteAllAsksThenRemovesTheAlbum() throws Exception {
        POST_CreationActivity creations = openWithTwoSaved();
        creations.deleteLayout.performClick();
        // The first dialog is kept so the second click can be shown to build a new dialog rather
        // than reshow this one.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, album().list().length);
        assertEquals(View.VISIBLE, creations.recyclerView.getVisibility());

        creations.deleteLayout.performClick();
        assertNotEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(album().exists());
        assertEquals(View.VISIBLE, creations.noImageLayout.getVisibility());
        assertEquals(View.INVISIBLE, creations.deleteLayout.getVisibility());
    }

    // deleteRecursive stops at the first entry it can't delete and reports it.
    @Test
    public void deleteRecursiveReportsAFailure() throws Exception {
        File dir = new File(app.getFilesDir(), "album");
        File inner = new File(dir, "inner");
        assertTrue(inner.mkdirs());
        assertTrue(new File(inner, "a.png").createNewFile());
        // A directory holding a subdirectory with a file is removed fully and returns true.
        // Calling it again on the now-missing directory returns false.
        assertTrue(POST_CreationActivity.deleteRecursive(dir));
        assertFalse(dir.exists());
        assertFalse(POST_CreationActivity.deleteRecursive(dir));
    }
}
