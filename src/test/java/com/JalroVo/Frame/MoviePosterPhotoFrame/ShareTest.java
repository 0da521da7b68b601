/*
 * Checks the share screen reached by saving from the editor. Each share button either starts an
 * ACTION_SEND aimed at one package, shows a toast, or starts nothing, and the rate, home and back
 * buttons lead away from the screen. checkShare holds the rules that every share intent must meet
 * and returns its stream Uri. install registers a package with Robolectric's package manager so
 * that the matching button finds it.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_MainActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_ShareActivity;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui.POST_Splash;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

    public void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only a PackageInfo with a name is registered; it declares no activities.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Checks a share of the saved file and returns its stream Uri. */
    public Uri checkShare(Intent share, String packageName) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // When packageName is null, this checks an untargeted share, which is what the More button
        // sends.
        assertEquals(packageName, share.getPackage());
        // EXTRA_TEXT must start with a credit line built from the app name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Created by :- " + app.getString(R.string.app_name)));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".my.package.name.provider", stream.getAuthority());
        return stream;
    }

    // J11
    @Test
    public void savedImageIsSharedToInstalledAppsRatedAndLeftForHome() throws Exception {
        POST_MainActivity editor = editorWithPhoto();
        tap(editor, R.id.btnSave);
        POST_ShareActivity share = open(next(editor), POST_ShareActivity.class);
        assertTrue(((android.widget.TextView) share.findViewById(R.id.pathshare)).getText().toString().endsWith(share.imagePath));

        install("com.whatsapp");
        tap(share, R.id.lyWhatsapp);
        Uri stream = checkShare(next(share), "com.whatsapp");
        // The content Uri opens the saved file.
        assertEquals(new java.io.File(share.imagePath).length(), app.getContentResolver().openInputStream(stream).available());

        ShadowToast.reset();
        tap(share, R.id.lyInsta);
        // That package was never installed here, so the button only shows a toast.
        assertEquals("Install Instagram first", ShadowToast.getTextOfLatestToast());
        assertNull(next(share));
        for (int button : new int[]{R.id.lyFb, R.id.lyTwitter}) {
            tap(share, button);
            assertNull(next(share));
        }
        tap(share, R.id.lyMore);
        checkShare(next(share), null);

        tap(share, R.id.gifView);
        Intent rate = next(share);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), rate.getData());

        tap(share, R.id.lyHome);
        Intent home = next(share);
        // The flags must equal CLEAR_TOP exactly, with no other flag combined.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        open(home, POST_Splash.class);
        assertTrue(share.isFinishing());
    }

    @Test
    public void backLeavesTheShareScreen() {
        POST_MainActivity editor = editorWithPhoto();
        tap(editor, R.id.btnSave);
        Activity share = open(next(editor), POST_ShareActivity.class);
        tap(share, R.id.backPress);
        assertTrue(share.isFinishing());
    }
}
