/*
 * Lets the user crop a photo, given as a file path in the "uri" extra. onCreate decodes it
 * downsampled, rescales it to the screen with scaleBitmap and puts it in the CropImageView. The
 * ratio, rotate, cancel and done buttons all route through onClick. Done stores the crop in the
 * static croppedBitmap, sets RESULT_OK and finishes; when an interstitial is loaded, it first
 * shows a two-second loading dialog and then the ad. A banner is added only when a network is
 * reported, while the interstitial is requested on every create and again after each dismissal.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.JalroVo.Frame.MoviePosterPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BaseActivity;

public class POST_CutImageActivity extends BaseActivity implements View.OnClickListener {
 /**
  * The downsampled, screen-scaled photo given to the crop view.
  */
 public Bitmap sourceBitmap;
    /**
     * Static so the crop outlives this finished activity. setResult carries no data, so this field
     * is the only result.
     */
    public static Bitmap croppedBitmap;
    public CropImageView cropImageView;
    public LinearLayout freeButton,originalButton,ratio1x1Button, ratio3x4Button, ratio4x3Button, ratio9x16Button, ratio16x9Button;
    public LinearLayout ratio6x4Button,ratio4x6Button;
    public LinearLayout doneButton,cancelButton;
    public ImageView rotateLeftButton, rotateRightButton;
    /**
     * Must run before any click and before onCreate touches cropImageView. Every button gets this
     * activity as listener, and the crop starts in FREE mode.
     */
    public final void setupViews() {
        cropImageView =findViewById(R.id.cropImageView);
        freeButton = findViewById(R.id.lll_free);
         freeButton.setOnClickListener(this);
        originalButton = findViewById(R.id.lll_Original);
        originalButton.setOnClickListener(this);
        ratio1x1Button =findViewById(R.id.lll_1_1);
         ratio1x1Button.setOnClickListener(this);
        ratio3x4Button = findViewById(R.id.lll_3_4);
        ratio3x4Button.setOnClickListener(this);
        ratio4x3Button = findViewById(R.id.lll_4_3);
         ratio4x3Button.setOnClickListener(this);
        ratio4x6Button= findViewById(R.id.lll_4_6);
        ratio4x6Button.setOnClickListener(this);
        ratio6x4Button= findViewById(R.id.lll_6_4);
        ratio6x4Button.setOnClickListener(this);
        ratio9x16Button= findViewById(R.id.lll_9_16);
        ratio9x16Button.setOnClickListener(this);
        ratio16x9Button= findViewById(R.id.lll_16_9);
      ratio16x9Button.setOnClickListener(this);
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        doneButton =  findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);
        cancelButton =  findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);
        rotateLeftButton = findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Any exception or error shows a toast. If taking the crop throws, finish is not reached,
        // so the screen stays open with no result.
        try {
            // Ratio buttons switch the aspect of the crop frame; 6:4 and 4:6 go through
            // setCustomRatio rather than a named mode.
            switch (v.getId()) {

                case R.id.lll_free:
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.lll_Original:
                    // Original uses FIT_IMAGE, the image's own aspect.
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.lll_1_1:
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.lll_3_4:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;

                case R.id.lll_6_4:
                    cropImageView.setCustomRatio(6, 4);
                    break;
                case R.id.lll_4_6:
                    cropImageView.setCustomRatio(4, 6);
                    break;
                case R.id.lll_4_3:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;

                case R.id.lll_9_16:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;

                case R.id.lll_16_9:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;

                case R.id.buttonDone:
                    // With an ad ready, the crop is taken only after a two-second loading dialog;
                    // then the activity finishes and the ad shows. The runnable runs later,
                    // outside this try, so its failures don't reach the toast below.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        showAdLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                adDialog.dismiss();
                                croppedBitmap = cropImageView.getCroppedBitmap();
                                setResult(RESULT_OK);
                                finish();
                                interstitialAd.show();
                            }
                        }, 2000);
                    } else {
                        // Without a loaded ad, the crop is taken and returned at once.
                        croppedBitmap = cropImageView.getCroppedBitmap();
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case R.id.buttonCancel:
                    // Cancel finishes without setResult, so the caller gets the default canceled
                    // result and croppedBitmap keeps any earlier crop.
                    finish();
                    break;
                case R.id.buttonRotateLeft:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;

                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        } catch (Exception | Error e) {
            // Catching Error as well covers an OutOfMemoryError from a large crop.
            Toast.makeText(this, "Image not cropped", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true only when an active network is connected or connecting; used once in onCreate
     * to decide on the banner.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager  = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public AdView bannerAdView;
    public LinearLayout bannerBottomLayout;
    /**
     * Banner with the placement id from resources, added to banner_container; errors are only
     * logged.
     */
    public final void loadBannerAd() {
        bannerAdView = new AdView(getApplicationContext(),
                getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        bannerAdView.loadAd();

    }
    public InterstitialAd interstitialAd;
    /**
     * Loads one interstitial at once and requests another after each dismissal. Done checks
     * isAdLoaded before using it, and load errors are only logged.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Asks for the next ad once the shown one is closed.
                interstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

        });
        interstitialAd.loadAd();
    }


    /**
     * Fits the bitmap to the screen width when it is wider than the screen, or when it fits the
     * screen height and is not a tall, narrow image; otherwise it fits it to the screen height.
     * The aspect is kept, and small images are scaled up.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float imageWidth;
        float imageHeight;
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float widthHeightRatio = bitmapWidth / bitmapHeight;
        float heightWidthRatio = bitmapHeight / bitmapWidth;

        // && binds before ||. On a 1080x1920 screen: 1500x2000 is wider, so it becomes 1080x1440;
        // 800x600 fits and w/h 1.33 > 0.75, so 1080x810; 600x1200 fits but w/h 0.5 and h/w 2 >
        // 1.5, so it fits the height at 960x1920.
        if (bitmapWidth > screenWidth || !(bitmapHeight > screenHeight) && (widthHeightRatio > 0.75f || !(heightWidthRatio > 1.5f))) {
            imageWidth = screenWidth;
            imageHeight = imageWidth * heightWidthRatio;
        } else {
            imageWidth = screenHeight * widthHeightRatio;
            imageHeight = screenHeight;
        }

        // Sizes are truncated to whole pixels, and filtering is off.
        return Bitmap.createScaledBitmap(bitmap, (int) imageWidth, (int) imageHeight, false);

    }

    public AlertDialog adDialog;

    /**
     * Shows a non-cancelable dialog with an animated image on a transparent window; it is kept in
     * adDialog so the delayed Done runnable can dismiss it.
     */
    public void showAdLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(R.layout.post_dialog_ad, null);
        builder.setView(layout);
        builder.setCancelable(false);
        GifView gifView = layout.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.post_ad);
        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }


    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity_cut_image);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bannerBottomLayout = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottomLayout.setVisibility(View.VISIBLE);
        } else {
            bannerBottomLayout.setVisibility(View.GONE);
        }
        // Requested even with no network; a failed load is only logged, and Done then skips the
        // ad.
        loadInterstitialAd();
        try {
            setupViews();

            // The extra is read as a plain file path. If decoding fails and returns null,
            // scaleBitmap throws, the catch below shows a toast, and the crop view stays empty.
            // The photo is decoded at the largest power-of-two fraction that still covers the
            // screen, so that a large camera photo fits in memory.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(getIntent().getStringExtra("uri"), options);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Uses integer division per axis, and the smaller ratio wins so both sides still cover
            // the screen. A 3000x4000 photo on 1080x1920 gives min(2, 2) = 2; a photo smaller than
            // the screen gives 0, which BitmapFactory treats as 1.
            options.inSampleSize = Math.min(options.outWidth / metrics.widthPixels, options.outHeight / metrics.heightPixels);
            options.inJustDecodeBounds = false;
            sourceBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"), options);

            sourceBitmap = scaleBitmap(sourceBitmap);

            if (cropImageView.getImageBitmap() == null) {
              cropImageView.setImageBitmap(sourceBitmap);
            }

        } catch (Exception | Error e) {
            Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static accessor for the interstitial of the given activity; null until loadInterstitialAd
     * has run.
     */
    public static InterstitialAd getInterstitialAd(POST_CutImageActivity postCutImageActivity) {
        return postCutImageActivity.interstitialAd;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Releases both ads; the banner is null when no network was reported.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

    }
}
