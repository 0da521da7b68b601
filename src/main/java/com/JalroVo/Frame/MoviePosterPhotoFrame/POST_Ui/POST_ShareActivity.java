/*
 * Shows the saved result whose file path is left in AppState.imagePath, both as a picture and as a
 * path label. From here the user can share it, rate the app or return to the splash screen. Share
 * buttons pass fixed codes to shareToApp, which routes through shareIfInstalled or straight to
 * shareImage; shareImage builds a FileProvider content URI directly from the stored path. The star
 * GIF opens the store listing through the static rateApp helper, and the home button restarts
 * POST_Splash and closes this screen. A banner ad is loaded only when online and destroyed in
 * onDestroy.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.JalroVo.Frame.MoviePosterPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import lal.adhish.gifprogressbar.GifView;

import unnamed.AppState;
import unnamed.BaseActivity;

public class POST_ShareActivity extends BaseActivity {
    /**
     * Copied from AppState in onCreate for display; shareImage reads AppState.imagePath directly,
     * not this field.
     */
    public String imagePath;
    public LinearLayout bannerBottom;
    public ImageView shareImage;
    public TextView pathText;
    public AdView AdView;
    /**
     * Static entry point used by the star's click listener; it forwards to the given activity's
     * openPlayStore.
     */
    public static void rateApp(POST_ShareActivity shareActivity) {
        shareActivity.openPlayStore();
    }

    /**
     * Starts the share when the package is found. It returns false,
     * and shares nothing, when the package is missing.
     */
    public boolean shareIfInstalled(String packageName) {
        boolean isInstalled = false;
        try {
            // The lookup is used for its exception: a missing package jumps to the catch before
            // shareImage runs, so isInstalled stays false.
            getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            shareImage(packageName);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isInstalled;
    }

    public final void openPlayStore() {
        // Opens this app's own listing through the market scheme, keyed by getPackageName().
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public boolean isOnline() {
        // True only when an active network exists and is connected or connecting; no active
        // network gives false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Creates a 50dp banner from the banner_fb placement id and adds it to banner_container. It
     * sets the error-logging listener before calling loadAd, so a failure of that request is
     * logged.
     */
    public final void loadBannerAd() {
        AdView = new AdView(getApplicationContext(),
                this.getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(AdView);

        AdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.e("Banner Error:: ", error.getErrorMessage() + " " + error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        AdView.loadAd();
    }

    public final void shareImage(String packageName) {
        String moreAppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

        // The stored value is already a file path, so it is wrapped in a File with no
        // content-resolver lookup. The authority is the package name plus a fixed suffix and must
        // match a configured FileProvider covering that file, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", new File(AppState.imagePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        // An empty package name leaves the intent unbound, so any app that accepts ACTION_SEND can
        // receive it.
        if (!packageName.equals("")) {
            intent.setPackage(packageName);
        }
        // Grant read access to the shared content URI
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Adds a credit line with the app name and a store link built from this app's own package
        // id.
        intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + getResources().getString(R.string.app_name) + "\n" + moreAppLink);
        startActivity(intent);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.post_activity_share);

        bannerBottom = findViewById(R.id.baannnerbottom);
        // When offline the banner area is hidden and AdView stays null.
        if (isOnline()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        this.pathText = findViewById(R.id.pathshare);
        // Read once here; the label then shows "Your Path :- " followed by the path.
        this.imagePath = AppState.imagePath;
        this.pathText.setText("Your Path :- " + this.imagePath);
        this.shareImage = findViewById(R.id.shareImg);
        // The stored value is a plain path, parsed into a Uri so setImageURI can load it.
        this.shareImage.setImageURI(Uri.parse(this.imagePath));
        GifView gifView = findViewById(R.id.gifView);
        // The star drawable shown in the GifView doubles as the rate-the-app button.
        gifView.setImageResource(R.drawable.post_star2);
        gifView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_ShareActivity.rateApp(POST_ShareActivity.this);
            }
        });
        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_ShareActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.lyHome).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(POST_ShareActivity.this.getApplicationContext(), POST_Splash.class);
                // Clear the activities above the splash screen
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                POST_ShareActivity.this.startActivity(intent);
                // finish() closes this screen even when the splash is not in the task to be
                // cleared back to.
                POST_ShareActivity.this.finish();
            }
        });
        // Each share button passes its own fixed code, which must match a case in shareToApp.
        findViewById(R.id.lyWhatsapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_ShareActivity.this.shareToApp(1);
            }
        });
        findViewById(R.id.lyInsta).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_ShareActivity.this.shareToApp(2);
            }
        });
        findViewById(R.id.lyFb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_ShareActivity.this.shareToApp(3);
            }
        });

        findViewById(R.id.lyTwitter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                POST_ShareActivity.this.shareToApp(7);
            }
        });
        // Code 6 is the one share code with no install check.
        findViewById(R.id.lyMore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_ShareActivity.this.shareToApp(6);
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        // The null check covers the offline start, where loadBannerAd never ran.
        if (AdView != null) {
            AdView.destroy();
        }
    }

    /**
     * Maps a button code to a target package. An installed package is shared to inside
     * shareIfInstalled, and a missing one gets a short toast. Code 6 skips the install check, and
     * unknown codes do nothing.
     */
    public void shareToApp(int i) {
        switch (i) {
            case 1:
                // Each case pairs a package name with the toast shown when shareIfInstalled
                // returns false; on true the share has already started, so the case just returns.
                if (!shareIfInstalled("com.whatsapp")) {
                    Toast.makeText(this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                if (!shareIfInstalled("com.instagram.android")) {
                    Toast.makeText(this, "Install Instagram first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 3:
                if (!shareIfInstalled("com.facebook.katana")) {
                    Toast.makeText(this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 4:
                if (!shareIfInstalled("com.facebook.orca")) {
                    Toast.makeText(this, "Install Facebook Messenger first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 5:
                if (!shareIfInstalled("com.bsb.hike")) {
                    Toast.makeText(this, "Install Hike first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 6:
                // Passing an empty package name makes shareImage skip setPackage.
                shareImage("");
                return;
            case 7:
                if (!shareIfInstalled("com.twitter.android")) {
                    Toast.makeText(this, "Install Twitter first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
