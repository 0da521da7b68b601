/*
 * Shows the image whose URI is left in AppState.imageUri in a zoomable view, and offers buttons
 * that share it. Each share button passes a fixed code to shareToApp. That method either checks
 * through shareIfInstalled that a target package exists, or, for the generic button, goes straight
 * to shareImage. shareImage turns the stored URI back into a file path with getPathFromUri, wraps
 * that file in a FileProvider content URI and sends it. A bottom banner ad is loaded only when a
 * network is up, and onDestroy releases it.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Util.POST_TouchImageView;
import com.JalroVo.Frame.MoviePosterPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import unnamed.AppState;
import unnamed.BaseActivity;

public class POST_FullImageActivity extends BaseActivity {
    public POST_TouchImageView fullImageView;
    /**
     * Copied from AppState in onCreate; shareImage reads it later, so it must be set before any
     * share button runs.
     */
    public Uri imageUri;
    public LinearLayout bannerBottom;
    public Intent shareIntent;
    public AdView AdView;

    /**
     * Starts the share when the package is found. It returns false,
     * and shares nothing, when the package is missing, so callers only need to show the install
     * hint on false.
     */
    public boolean shareIfInstalled(String packageName) {
        boolean isInstalled = false;
        try {
            // The lookup is used for its exception: a missing package jumps to the catch before
            // shareImage runs, leaving isInstalled false.
            getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            shareImage(packageName);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isInstalled;
    }

    public boolean isOnline() {
        // True only when an active network exists and is connected or connecting.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Creates a 50dp banner from the banner_fb placement id and adds it to banner_container. It
     * sets the logging listener before calling loadAd, so an error from that request is logged.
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

    public final String getPathFromUri(Uri uri) {
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        cursor.close();
        return path;
    }

    public final void shareImage(String packageName) {
        // The URI goes through a path and java.io.File because FileProvider.getUriForFile takes a
        // file, not a URI.
        File file = new File(getPathFromUri(this.imageUri));
        // The authority is the app's package name plus a fixed suffix; getUriForFile throws
        // IllegalArgumentException unless a FileProvider with exactly that authority is configured
        // and covers the file's directory.
        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", file);
        String moreAppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        // An empty package name leaves the intent unbound, so the system resolves it across every
        // app that accepts ACTION_SEND; code 6 in shareToApp relies on this.
        if (!packageName.equals("")) {
            intent.setPackage(packageName);
        }
        // Grant read access to the shared content URI
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // The text extra carries a credit line with the app name and a store link built from this
        // app's own package id.
        intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + getResources().getString(R.string.app_name) + "\n" + moreAppLink);
        startActivity(intent);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.post_activity_full_image);
        this.bannerBottom = findViewById(R.id.baannnerbottom);
        // When offline the banner area is hidden and AdView stays null.
        if (isOnline()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        this.fullImageView = findViewById(R.id.imgFull);
        // Reads the URI left in shared state by the previous screen; the view shows it here and
        // shareImage later shares the same URI.
        this.imageUri = AppState.imageUri;
        this.fullImageView.setImageURI(this.imageUri);
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_FullImageActivity.this.onBackPressed();
            }
        });
        this.shareIntent = new Intent(Intent.ACTION_SEND);
        this.shareIntent.setType("image/*");
        this.shareIntent.putExtra(Intent.EXTRA_STREAM, this.imageUri);

        // Each share button passes its own fixed code, which must match a case in shareToApp.
        findViewById(R.id.lyWhatsapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_FullImageActivity.this.shareToApp(1);
            }
        });
        findViewById(R.id.lyInsta).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_FullImageActivity.this.shareToApp(2);
            }
        });
        findViewById(R.id.lyFb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_FullImageActivity.this.shareToApp(3);
            }
        });

        findViewById(R.id.lyTwitter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                POST_FullImageActivity.this.shareToApp(7);
            }
        });
        // Code 6 is the only code that calls shareImage with an empty package name.
        findViewById(R.id.lyMore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_FullImageActivity.this.shareToApp(6);
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        // The null check covers the offline start, where no banner was created.
        if (AdView != null) {
            AdView.destroy();
        }
    }

    /**
     * Maps a button code to a target package. An installed package is shared to inside
     * shareIfInstalled, and a missing one gets a short toast. Unknown codes do nothing.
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
                // No install check is needed because the empty package name does not tie the
                // intent to one app.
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
