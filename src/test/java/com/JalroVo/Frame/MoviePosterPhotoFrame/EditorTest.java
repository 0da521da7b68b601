/*
 * Exercises the editor screen end to end. An image is picked from the gallery or the camera and
 * passed to the crop screen, whose result becomes the editor's photo; filters, stickers and text
 * are then applied, and saving writes a PNG and opens the share screen. State crosses screens
 * through the crop class's static croppedBitmap and AppState.imagePath, and both are asserted
 * directly. draw(), count() and drag() render a view into a bitmap, count exact-colour pixels and
 * send one touch gesture, and the other test classes reuse them.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Comman.POST_HorizontalListView;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_CutImageActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_MainActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_ShareActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_TextActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppState;
import unnamed.FilterPreviewView;

public class EditorTest extends AppTestBase {

    /**
     * Casts the drawable to BitmapDrawable, so any other drawable type throws ClassCastException.
     */
    public static Bitmap shown(FilterPreviewView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    // J3 and J5: the picked content reaches the crop screen, whose result the editor shows.
    @Test
    public void galleryPhotoIsCroppedAndShownInTheEditor() throws Exception {
        POST_MainActivity editor = openEditor(0);
        tap(editor, R.id.btnImage);
        tapInDialog(R.id.imgGallery);
        // Peeking rather than getting leaves the request queued for the steps that follow.
        ShadowActivity.IntentForResult pick = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        POST_CutImageActivity crop = pickFromGallery(editor, photo(600, 800));
        // The crop screen gets the temp file's absolute path as a plain string extra named uri,
        // not as a Uri.
        assertEquals(editor.tempFile.getAbsolutePath(), crop.getIntent().getStringExtra("uri"));
        // Reading width 600 back from the temp file shows the picked content was copied there
        // before cropping.
        assertEquals(600, BitmapFactory.decodeFile(editor.tempFile.getPath()).getWidth());
        tap(crop, R.id.lll_1_1);
        finishCrop(editor, crop, R.id.buttonDone);

        // Read from a static field on the crop class rather than from a result intent. The Cancel
        // check expects it to be null, so its value carries over between screens.
        Bitmap cropped = POST_CutImageActivity.croppedBitmap;
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(crop.isFinishing());
        assertEquals(1, editor.imageContainer.getChildCount());
        FilterPreviewView preview = (FilterPreviewView) editor.imageContainer.getChildAt(0);
        // sameAs compares size, config and every pixel, so both the preview and currentBitmap hold
        // exactly the cropped image.
        assertTrue(shown(preview).sameAs(cropped));
        assertTrue(editor.currentBitmap.sameAs(cropped));
    }

    // J4
    @Test
    public void cameraWritesTempFileThroughTheProviderThenCrops() throws Exception {
        POST_MainActivity editor = openEditor(0);
        tap(editor, R.id.btnImage);
        tapInDialog(R.id.imgCamera);
        Intent capture = next(editor);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT is where the camera writes its picture. Here it is a content Uri from the
        // app's provider, not a file Uri.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(app.getPackageName() + ".my.package.name.provider", output.getAuthority());

        // Plays the camera's part by writing a 40 by 40 JPEG into the temp file, then returning
        // RESULT_OK with no data intent.
        try (FileOutputStream out = new FileOutputStream(editor.tempFile)) {
            photo(40, 40).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        POST_CutImageActivity crop = open(next(editor), POST_CutImageActivity.class);
        assertEquals(editor.tempFile.getAbsolutePath(), crop.getIntent().getStringExtra("uri"));
    }

    // J5: each ratio button, the rotation and Cancel.
    @Test
    public void cropScreenGivesTheChosenRatioAndRotation() {
        POST_MainActivity editor = openEditor(0);
        POST_CutImageActivity crop = pickFromGallery(editor, photo(600, 800));
        Bitmap scaled = crop.cropImageView.getImageBitmap();
        // Each entry is a button id followed by the width and height of its ratio.
        int[][] ratios = {{R.id.lll_3_4, 3, 4}, {R.id.lll_4_3, 4, 3}, {R.id.lll_9_16, 9, 16},
                {R.id.lll_16_9, 16, 9}, {R.id.lll_6_4, 6, 4}, {R.id.lll_4_6, 4, 6}, {R.id.lll_1_1, 1, 1}};
        for (int[] ratio : ratios) {
            tap(crop, ratio[0]);
            Bitmap out = crop.cropImageView.getCroppedBitmap();
            // Compared as floats with 0.02 slack, because whole-pixel crop sizes rarely hit the
            // ratio exactly. For 9:16 the target is 0.5625.
            assertEquals(ratio[1] / (float) ratio[2], out.getWidth() / (float) out.getHeight(), 0.02f);
        }
        tap(crop, R.id.lll_free);
        // Free mode crops the whole scaled image, so the output matches its width and height.
        assertEquals(scaled.getWidth(), crop.cropImageView.getCroppedBitmap().getWidth());
        assertEquals(scaled.getHeight(), crop.cropImageView.getCroppedBitmap().getHeight());

        tap(crop, R.id.buttonRotateRight);
        Bitmap turned = crop.cropImageView.getCroppedBitmap();
        // A quarter turn swaps the sides, so the new width equals the old height.
        assertEquals(scaled.getHeight(), turned.getWidth());
        // The left (red) half is now on top.
        assertEquals(Color.RED, turned.getPixel(turned.getWidth() / 2, 2));
        tap(crop, R.id.buttonRotateLeft);
        // Turning back left restores the original orientation, which puts red at the top-left
        // corner again.
        assertEquals(Color.RED, crop.cropImageView.getCroppedBitmap().getPixel(2, 2));

        tap(crop, R.id.lll_Original);
        tap(crop, R.id.buttonCancel);
        assertTrue(crop.isFinishing());
        // Cancel finishes with RESULT_CANCELED and leaves the static result empty.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(POST_CutImageActivity.croppedBitmap);
    }

    // scaleBitmap fits the photo to the 320x470 screen: wider than it, taller than it, or neither.
    @Test
    public void scaleBitmapFitsWidthOrHeight() {
        POST_CutImageActivity crop = pickFromGallery(openEditor(0), photo(10, 10));
        // 640x320 is wider than 320, so the width becomes 320 and the height keeps the 2:1 shape:
        // 160.
        Bitmap wide = crop.scaleBitmap(Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888));
        assertArrayEquals(new int[]{320, 160}, new int[]{wide.getWidth(), wide.getHeight()});
        // 200x940 is taller than 470, so the height becomes 470 and the width becomes 200*470/940
        // = 100.
        Bitmap tall = crop.scaleBitmap(Bitmap.createBitmap(200, 940, Bitmap.Config.ARGB_8888));
        assertArrayEquals(new int[]{100, 470}, new int[]{tall.getWidth(), tall.getHeight()});
        // 100x120 fits inside the screen, yet it is still scaled up to width 320, which gives
        // height 120*320/100 = 384.
        Bitmap small = crop.scaleBitmap(Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888));
        assertArrayEquals(new int[]{320, 384}, new int[]{small.getWidth(), small.getHeight()});
        // Scaling 100x200 to width 320 would make it 640 tall, over 470, so it fits the height
        // instead: 470 tall and 100*470/200 = 235 wide.
        Bitmap narrow = crop.scaleBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        assertArrayEquals(new int[]{235, 470}, new int[]{narrow.getWidth(), narrow.getHeight()});
    }

    // A gallery result whose content can't be read opens no crop screen.
    @Test
    public void unreadableGalleryContentOpensNothing() {
        POST_MainActivity editor = openEditor(0);
        tap(editor, R.id.btnImage);
        tapInDialog(R.id.imgGallery);
        Intent pick = next(editor);
        // The Uri names a file that was never created, so nothing starts. A cancelled result
        // afterwards starts nothing either.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app.getFilesDir(), "missing.png"))));
        assertNull(next(editor));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(next(editor));
    }

    // J7
    @Test
    public void filterTapShowsTheFilteredPixelsAndMovesTheMark() {
        POST_MainActivity editor = editorWithPhoto();
        tap(editor, R.id.btnFilter);
        assertEquals(View.VISIBLE, editor.filterRecycler.getVisibility());
        FilterPreviewView preview = editor.filterView;
        // Sampled a quarter of the way across, before any filter is applied; the value must be
        // pure red.
        int before = shown(preview).getPixel(shown(preview).getWidth() / 4, shown(preview).getHeight() / 2);

        row(editor.filterRecycler, 1).findViewById(R.id.img).performClick();
        idle();
        Bitmap grey = shown(preview);
        // Sampled 20 pixels left of centre, inside the red area, so the exact midline is avoided.
        int pixel = grey.getPixel(grey.getWidth() / 2 - 20, grey.getHeight() / 2);
        assertEquals(Color.RED, before);
        // Equal red, green and blue components mean the pixel is grey, whatever its brightness.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
        assertEquals(View.VISIBLE, row(editor.filterRecycler, 1).findViewById(R.id.imageViewSelected).getVisibility());

        row(editor.filterRecycler, 3).findViewById(R.id.img).performClick();
        idle();
        Bitmap inverted = shown(preview);
        // Inverting pure red (255,0,0) gives (0,255,255), which is cyan, so row 3's filter inverts
        // colours.
        assertEquals(Color.CYAN, inverted.getPixel(inverted.getWidth() / 2 - 20, inverted.getHeight() / 2));
        // The mark left row 1 when row 3 was chosen, so only one row is marked at a time.
        assertEquals(View.GONE, row(editor.filterRecycler, 1).findViewById(R.id.imageViewSelected).getVisibility());
    }

    // J8
    @Test
    public void stickerTapAddsItAndItCanBeDragged() {
        POST_MainActivity editor = editorWithPhoto();
        tap(editor, R.id.btnSticker);
        assertEquals(View.VISIBLE, editor.stickerLayout.getVisibility());
        tap(editor, R.id.fourth);
        POST_HorizontalListView list = editor.findViewById(R.id.templetelist2);
        // The fourth sticker tab lists ten items, and each item is a drawable resource id rather
        // than a bitmap.
        assertEquals(10, list.getCount());
        assertEquals(R.drawable.post_heart3, list.getItemAtPosition(2));
        list.performItemClick(null, 2, 2);
        idle();

        View stickers = editor.stickerView;
        Bitmap before = draw(stickers);
        int cx = stickers.getWidth() / 2;
        int cy = stickers.getHeight() / 2;
        // A non-zero alpha at the centre shows the sticker was drawn there.
        assertNotEquals(0, Color.alpha(before.getPixel(cx, cy)));
        drag(stickers, cx, cy, cx + 60, cy);
        Bitmap after = draw(stickers);
        // After a drag of 60 to the right, a point 30 left of the old centre is transparent and
        // the old centre's pixel now sits 60 to the right, so the sticker moved rather than
        // stretched.
        assertEquals(0, Color.alpha(after.getPixel(cx - 30, cy)));
        assertEquals(before.getPixel(cx, cy), after.getPixel(cx + 60, cy));
    }

    // J9
    @Test
    public void textIsAddedThenRecolouredRestyledAndResized() {
        POST_MainActivity editor = editorWithPhoto();
        tap(editor, R.id.btnText);
        tap(editor, R.id.addtext);
        // Getting rather than peeking removes the request. Its intent both starts the text screen
        // and is matched when the result is delivered back.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        POST_TextActivity textScreen = open(request.intent, POST_TextActivity.class);
        textScreen.editText.setText("Hello");
        tap(textScreen, R.id.txtDone);
        assertTrue(textScreen.isFinishing());
        // Hands the text screen's own result code and result intent back to the editor.
        shadowOf(editor).receiveResult(request.intent, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
        idle();
        assertEquals("Hello", editor.text);
        View stickers = editor.stickerView;
        Bitmap white = draw(stickers);
        // Counting uses exact colour equality, so blended edge pixels don't count.
        assertTrue(count(white, Color.WHITE) > 0);

        tap(editor, R.id.txtcolor);
        assertEquals(View.VISIBLE, editor.textColorLayout.getVisibility());
        AdapterView<?> colours = editor.colorList;
        colours.performItemClick(null, 0, 0);
        assertEquals(Color.RED, editor.selectedColor);
        Bitmap red = draw(stickers);
        // No white pixels left and some red ones show the whole text was recoloured.
        assertEquals(0, count(red, Color.WHITE));
        assertTrue(count(red, Color.RED) > 0);

        tap(editor, R.id.font);
        assertEquals(View.VISIBLE, editor.fontLayout.getVisibility());
        editor.fontList.performItemClick(null, 12, 12);
        // Any change in the drawn pixels shows the font was applied; index 12 is just one entry in
        // the list.
        assertFalse(draw(stickers).sameAs(red));

        tap(editor, R.id.fontsize);
        assertEquals(View.VISIBLE, editor.sizeLayout.getVisibility());
        int small = count(draw(stickers), Color.RED);
        SeekBar size = editor.sizeSeekBar;
        size.setProgress(60);
        // Raising the seek bar to 60 must more than double the red pixel count, which shows the
        // text grew.
        assertTrue(count(draw(stickers), Color.RED) > small * 2);
        tap(editor, R.id.txtback);
        assertEquals(View.GONE, editor.textLayout.getVisibility());
    }

    // J10; a write that fails records no path and opens no share screen; the sticker's border
    // stays out of the picture.
    @Test
    public void saveWritesTheFramedPictureScansItAndOpensShare() throws Exception {
        POST_MainActivity editor = editorWithPhoto();
        tap(editor, R.id.btnSticker);
        ((POST_HorizontalListView) editor.findViewById(R.id.templetelist2)).performItemClick(null, 0, 0);
        File album = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // A plain file in the album's place makes the write fail: no path is recorded, no activity
        // starts, and a toast reports the failure.
        assertTrue(album.createNewFile());
        tap(editor, R.id.btnSave);
        assertNull(AppState.imagePath);
        assertNull(next(editor));
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());

        assertTrue(album.delete());
        tap(editor, R.id.btnSave);
        File saved = new File(AppState.imagePath);
        assertEquals(album, saved.getParentFile());
        // The name must be eight digits, an underscore, six digits, then .png.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        // The saved path must have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));

        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The image is as wide as the content root, so the whole framed area was captured.
        assertEquals(editor.contentRoot.getWidth(), png.getWidth());
        // The frame's border, then the photo inside it.
        int frameColour = BitmapFactory.decodeResource(app.getResources(), R.drawable.post_frame1).getPixel(2, 2);
        // A pixel three in from the left edge must match a pixel near the frame drawable's
        // top-left corner.
        assertEquals(frameColour, png.getPixel(3, png.getHeight() / 2));
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 2 - 20, png.getHeight() / 2));
        // Zero pure-white pixels is how the sticker border is shown to be absent from the saved
        // image.
        assertEquals(0, count(png, Color.WHITE));
        open(next(editor), POST_ShareActivity.class);
    }

    // J17: the guards with no photo or no text, and Back's order.
    @Test
    public void guardsAndBackOrder() {
        POST_MainActivity editor = openEditor(0);
        // Each of the four buttons is tapped with no photo. The toast is reset first so that a
        // stale message can't satisfy the check.
        for (int button : new int[]{R.id.btnFilter, R.id.btnSticker, R.id.btnText, R.id.btnSave}) {
            ShadowToast.reset();
            tap(editor, button);
            assertEquals("Pick Image First", ShadowToast.getTextOfLatestToast());
        }
        // None of the guarded taps started an activity or opened a panel.
        assertNull(next(editor));
        assertEquals(View.GONE, editor.filterRecycler.getVisibility());
        assertEquals(View.GONE, editor.stickerLayout.getVisibility());

        editor = editorWithPhoto();
        tap(editor, R.id.btnText);
        for (int button : new int[]{R.id.txtcolor, R.id.font, R.id.fontsize}) {
            ShadowToast.reset();
            tap(editor, button);
            assertEquals("Please Enter Text First", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, editor.textColorLayout.getVisibility());

        tap(editor, R.id.btnFilter);
        // Opening the frame list closes the filter list, so at most one of them shows.
        tap(editor, R.id.btnFrame);
        assertEquals(View.GONE, editor.filterRecycler.getVisibility());
        // Back first closes whichever panel is open. Only a Back with no panel open finishes the
        // activity.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.frameRecycler.getVisibility());
        assertFalse(editor.isFinishing());
        tap(editor, R.id.btnFilter);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.filterRecycler.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    public static Bitmap draw(View view) {
        // Sized to the view's current layout. A view that hasn't been laid out has a width or
        // height of 0, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts pixels exactly equal to colour, alpha included, so the cost is one getPixel call per
     * pixel.
     */
    public static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share one down time, so they form a single gesture. The move jumps
        // straight to the end point, so the view sees the full distance in one step.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, toX, toY, 0));
        // ACTION_UP at the end point closes the gesture.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
