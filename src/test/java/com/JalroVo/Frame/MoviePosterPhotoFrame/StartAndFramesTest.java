/*
 * Covers the launch path to the home screen and the choice of a frame. Tapping a frame in the
 * gallery stores the chosen drawable and row in AppState, and the editor opened next draws that
 * overlay and marks that row. shows() compares an ImageView's bitmap with a freshly decoded
 * resource.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_CreationActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_FrameActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_MainActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AppState;

public class StartAndFramesTest extends AppTestBase {

    public static boolean shows(android.widget.ImageView view, int drawable) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // sameAs needs equal size and equal pixels, so this is true only when the view holds the
        // resource at its decoded size. A drawable that isn't a BitmapDrawable throws
        // ClassCastException.
        return shown.sameAs(BitmapFactory.decodeResource(view.getResources(), drawable));
    }

    // J1
    @Test
    public void launcherOpensHomeWhoseButtonsOpenFramesAndCreations() {
        // The launch intent comes from the manifest, so this also checks that the home screen is
        // the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        POST_Splash home = open(launch, POST_Splash.class);
        tap(home, R.id.btnCreate);
        assertNotNull(open(next(home), POST_FrameActivity.class));
        tap(home, R.id.btnCreation);
        assertNotNull(open(next(home), POST_CreationActivity.class));
    }

    // J2
    @Test
    public void tappedFrameIsDrawnAndMarkedInTheEditor() {
        POST_FrameActivity frames = Robolectric.buildActivity(POST_FrameActivity.class).setup().get();
        assertEquals(12, frames.recyclerView.getAdapter().getItemCount());
        row(frames.recyclerView, 3).findViewById(R.id.imageView).performClick();
        // Row 3 maps to post_frame4: positions count from 0, while the drawable names count from
        // 1.
        assertEquals(R.drawable.post_frame4, AppState.selectedFrame);
        assertEquals(3, AppState.selectedPosition);

        POST_MainActivity editor = open(next(frames), POST_MainActivity.class);
        assertTrue(shows(editor.frameImage, R.drawable.post_frame4));
        tap(editor, R.id.btnFrame);
        assertEquals(View.VISIBLE, row(editor.frameRecycler, 3).findViewById(R.id.imageViewSelected).getVisibility());
        // Only the chosen row carries the mark.
        assertEquals(View.GONE, row(editor.frameRecycler, 0).findViewById(R.id.imageViewSelected).getVisibility());
    }

    // J6, and the mark moving with it
    @Test
    public void frameListTapChangesTheOverlayAndMovesTheMark() {
        POST_MainActivity editor = openEditor(0);
        tap(editor, R.id.btnFrame);
        assertEquals(View.VISIBLE, editor.frameRecycler.getVisibility());
        row(editor.frameRecycler, 2).findViewById(R.id.imageView).performClick();
        idle();
        assertTrue(shows(editor.frameImage, R.drawable.post_frame3));
        assertEquals(View.VISIBLE, row(editor.frameRecycler, 2).findViewById(R.id.imageViewSelected).getVisibility());
        assertEquals(View.GONE, row(editor.frameRecycler, 0).findViewById(R.id.imageViewSelected).getVisibility());
        tap(editor, R.id.btnFrame);
        // Tapping the frame button a second time hides the list again.
        assertEquals(View.GONE, editor.frameRecycler.getVisibility());
    }
}
