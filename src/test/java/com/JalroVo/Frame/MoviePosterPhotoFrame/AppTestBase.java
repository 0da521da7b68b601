package com.JalroVo.Frame.MoviePosterPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_CutImageActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_FrameActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import unnamed.AppState;

/**
 * Runs the app's screens as a phone would: storage mounted, AsyncTasks run to the end, each
 * screen started from the Intent that the one before it started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    public Application app;

    @Before
    public void setUpPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each test has a new external storage folder, but FileProvider keeps the first one's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static state that one test's screens leave behind.
        POST_CutImageActivity.croppedBitmap = null;
        AppState.imagePath = null;
        AppState.imageUri = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that the given Intent names, as Android would. */
    public static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view that a RecyclerView shows for the position. */
    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** A photo: red on the left half, blue on the right. */
    public static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    /** Opens the editor from the frame grid's thumbnail at the position. */
    public POST_MainActivity openEditor(int framePosition) {
        POST_FrameActivity frames = Robolectric.buildActivity(POST_FrameActivity.class).setup().get();
        row(frames.recyclerView, framePosition).findViewById(R.id.imageView).performClick();
        return open(next(frames), POST_MainActivity.class);
    }

    /** Image -> Gallery with a picked photo; answers with its content and returns the crop screen. */
    public POST_CutImageActivity pickFromGallery(POST_MainActivity editor, Bitmap picked) {
        tap(editor, R.id.btnImage);
        tapInDialog(R.id.imgGallery);
        Intent pick = next(editor);
        Uri content = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(content));
        return open(next(editor), POST_CutImageActivity.class);
    }

    /** Taps the crop screen's button and hands its result back to the editor. */
    public static void finishCrop(POST_MainActivity editor, POST_CutImageActivity crop, int button) {
        Intent cropIntent = crop.getIntent();
        tap(crop, button);
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
        idle();
    }

    /** An editor whose photo was picked and cropped with Original. */
    public POST_MainActivity editorWithPhoto() {
        POST_MainActivity editor = openEditor(0);
        POST_CutImageActivity crop = pickFromGallery(editor, photo(200, 300));
        tap(crop, R.id.lll_Original);
        finishCrop(editor, crop, R.id.buttonDone);
        return editor;
    }
}
