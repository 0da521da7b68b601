/*
 * Runs the photo editing screen. The user picks a photo from the gallery or the camera and has it
 * cut in a separate screen. A frame, a filter, image stickers and one text sticker are then laid
 * over it, and the composed view is saved as a PNG. Bottom panels are toggled by click handlers
 * that first hide the other panels, and several handlers refuse to open until the cut-image result
 * has set currentBitmap. Results return through onActivityResult under request codes 2 (gallery),
 * 3 (camera), 4 (cut image) and 100 (text entry). Saving runs in an AsyncTask that captures
 * contentRoot, writes the file, records its path in AppState and opens the share screen, showing
 * an interstitial first when one is loaded.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Comman.POST_HorizontalListView;
import com.JalroVo.Frame.MoviePosterPhotoFrame.POST_StickerAll.POST_StickerView;
import com.JalroVo.Frame.MoviePosterPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lal.adhish.gifprogressbar.GifView;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CaptureConstants;
import unnamed.ColorAdapter;
import unnamed.FilterPreviewView;
import unnamed.FontAdapter;
import unnamed.FrameItem;
import unnamed.ImageFilters;
import unnamed.ImageSticker;
import unnamed.SessionState;
import unnamed.TextSticker;
import unnamed.ThemeAdapter;

/**
 * Fields are public, and many are also read through static accessors, so the anonymous listeners
 * and inner adapters all share one set of views and lists. Most views are bound in onCreate and
 * are null before it runs.
 */
public class POST_MainActivity extends BaseActivity {

    /**
     * Root of everything that is saved. SaveImageTask captures this layout's drawing cache, so
     * whatever it shows at save time (frame, filtered photo, stickers) ends up in the PNG.
     */
    public RelativeLayout contentRoot;
    public ImageView frameImage; // the frame drawn over the photo
    public RelativeLayout imageContainer;
    public ImageView filterImage; // currently displayed picked image, used for filters
    /**
     * Scratch file shared by the gallery copy, the camera output and the cut screen. onCreate
     * places it on external storage when that is mounted, and in the app's files directory
     * otherwise.
     */
    public File tempFile;

    public RecyclerView frameRecycler;
    public RecyclerView filterRecycler;
    /**
     * Filled in onCreate with 12 frame/thumbnail pairs. FrameAdapter takes both its row count and
     * the clicked frame's drawables from this list.
     */
    public ArrayList<FrameItem> frames = new ArrayList<>();

    /**
     * Only its size is used. FilterAdapter reports that size as its item count, so its 18 entries
     * set how many filter thumbnails appear.
     */
    public ArrayList<Integer> filterThumbs = new ArrayList<>();
    /**
     * Null until a cut image comes back under request code 4. clickFilter, clickSave, clickSticker
     * and clickText check it before opening their panels.
     */
    public Bitmap currentBitmap = null;
    public POST_StickerView stickerView;
    public TextSticker textSticker;

    public LinearLayout stickerLayout;
    public ImageView firstTab, secondTab, thirdTab, fourthTab;

    public LinearLayout templateListLayout;
    public POST_HorizontalListView templateList;
    public ThemeAdapter thumbAdapter;

    public POST_HorizontalListView fontList;
    /**
     * Text returned by the text entry screen. It stays null until the first result with request
     * code 100, and the colour, font and size buttons refuse to open while it is null.
     */
    public String text;

    public Typeface currentFont;
    /**
     * Asset file names, indexed by font list position. Index 0 is the font each new text entry
     * starts with.
     */
    public String[] fontFiles = {
            "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf",
            "font6.TTF", "font7.ttf", "font8.ttf", "font9.ttf", "font10.TTF",
            "font11.ttf", "font12.ttf", "font13.ttf", "font14.TTF", "font15.ttf",
            "font16.TTF", "font17.ttf", "font18.ttf"
    };

    public LinearLayout sizeLayout;
    public SeekBar sizeSeekBar;
    public LinearLayout textLayout;

    public LinearLayout fontLayout;
    public LinearLayout textColorLayout;
    public POST_HorizontalListView colorList;
    public ColorAdapter colorAdapter;
    /**
     * Last colour picked in the palette. The colour list click handler updates it before pushing
     * it to textSticker.
     */
    public int selectedColor = Color.WHITE;


    /**
     * Shared slide-in animation. It is reloaded from the same resource before each use and then
     * started on whichever panel is opening.
     */
    public Animation animation;
    public InterstitialAd interstitialAd;
    /**
     * Holds the dialog from showAdDialog so that the delayed runnable after saving can dismiss it.
     */
    public AlertDialog loadingDialog;
    /**
     * The four sticker id lists are refilled by populateStickerLists. The matching sticker click
     * handlers read them by position.
     */
    public ArrayList<Integer> emojiIds = new ArrayList<>();
    public ArrayList<Integer> bubbleIds = new ArrayList<>();
    public ArrayList<Integer> glassIds = new ArrayList<>();
    public ArrayList<Integer> heartIds = new ArrayList<>();

    // Builds the colour palette offered for text
    public static ArrayList<Integer> buildColorPalette() {
        // Adds 19 full hues, then 57 lighter tints (three saturations per hue), then 38 darker
        // shades (two values per hue), then greys. The colour list shows them in this order.
        ArrayList<Integer> colors = new ArrayList<>();

        //
        // full-saturation; full-value; varying hue
        //

        for (int i = 0; i <= 360; i += 20) {
            // Hue steps of 20 degrees from 0 to 360 inclusive give 19 values: 0, 20, ..., 360.
            int c = hsvToColor(i, 1.0f, 1.0f);

            colors.add(c);
        }

        //
        // mixed-saturation; full-value; varying hue
        //

        for (int i = 0; i <= 360; i += 20) {
            // Three entries per hue, running from palest (saturation 0.25) to nearly full (0.75).
            int c = hsvToColor(i, 0.25f, 1.0f);
            colors.add(c);
            c = hsvToColor(i, 0.5f, 1.0f);
            colors.add(c);
            c = hsvToColor(i, 0.75f, 1.0f);
            colors.add(c);

        }

        //
        // full-saturation; darker value; varying hue
        //

        for (int i = 0; i <= 360; i += 20) {
            // For each hue, value 0.5 comes first and then 0.75, so the darker shade leads each
            // pair.
            int c = hsvToColor(i, 1.0f, 0.5f);

            colors.add(c);
            c = hsvToColor(i, 1.0f, 0.75f);
            colors.add(c);
        }

        //
        // no saturation; varying value: black to white
        //

        for (float i = 0; i <= 1.0f; i += 0.1f) {
            // With saturation 0 the hue is ignored and only value matters: 0 gives black and 1
            // gives white.
            int c = hsvToColor(0, 0, i);
            colors.add(c);
        }

        return colors;
    }

    /**
     * Wraps Color.HSVToColor with alpha fixed at 255, so every palette colour is opaque. For
     * example, hsvToColor(120, 1, 1) gives 0xFF00FF00, pure green.
     */
    public static int hsvToColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Static entry used by FilterAdapter, so the thumbnail and the main image go through the same
     * position-to-effect mapping.
     */
    public static void applyFilter(POST_MainActivity activity, int position, ImageView imageView) {
        activity.applyFilterEffect(position, imageView);
    }

    /**
     * Maps a filter row position to one ImageFilters effect, applied directly to the given
     * ImageView. A position outside 0 to 18 matches no case and leaves the view unchanged.
     */
    public final void applyFilterEffect(int pos, ImageView img) {
        switch (pos) {
            case 0:
                ImageFilters.applyEffect0(img);
                break;
            case 1:
                ImageFilters.applyEffect1(img);
                break;
            case 2:
                ImageFilters.applyEffect2(img);
                break;
            case 3:
                ImageFilters.applyEffect3(img);
                break;
            case 4:
                ImageFilters.applyEffect4(img);
                break;
            case 5:
                ImageFilters.applyEffect5(img);
                break;
            case 6:
                ImageFilters.applyEffect6(img);
                break;
            case 7:
                ImageFilters.applyEffect7(img);
                break;
            case 8:
                ImageFilters.applyEffect8(img);
                break;
            case 9:
                ImageFilters.applyEffect9(img);
                break;
            case 10:
                ImageFilters.applyEffect10(img);
                break;
            case 11:
                ImageFilters.applyEffect11(img);
                break;
            case 12:
                ImageFilters.applyEffect12(img);
                break;
            case 13:
                ImageFilters.applyEffect13(img);
                break;
            case 14:
                ImageFilters.applyEffect14(img);
                break;
            case 15:
                ImageFilters.applyEffect15(img);
                break;
            case 16:
                ImageFilters.applyEffect16(img);
                break;
            case 17:
                ImageFilters.applyEffect17(img);
                break;
            case 18:
                ImageFilters.applyEffect18(img);
                break;
        }
    }

    /**
     * These static getters, and the setter below, give the anonymous listeners a plain way to
     * reach activity fields. They read and write the live fields.
     */
    public static LinearLayout getTemplateListLayout(POST_MainActivity activity) {
        return activity.templateListLayout;
    }

    public static ThemeAdapter getThumbAdapter(POST_MainActivity activity) {
        return activity.thumbAdapter;
    }

    public static InterstitialAd getInterstitialAd(POST_MainActivity activity) {
        return activity.interstitialAd;
    }

    public static LinearLayout getSizeLayout(POST_MainActivity activity) {
        return activity.sizeLayout;
    }

    public static LinearLayout getFontLayout(POST_MainActivity activity) {
        return activity.fontLayout;
    }

    public static int getSelectedColor(POST_MainActivity activity) {
        return activity.selectedColor;
    }

    public static ArrayList getEmojiIds(POST_MainActivity activity) {
        return activity.emojiIds;
    }

    public static ArrayList getBubbleIds(POST_MainActivity activity) {
        return activity.bubbleIds;
    }

    public static ArrayList getGlassIds(POST_MainActivity activity) {
        return activity.glassIds;
    }

    public static ArrayList getHeartIds(POST_MainActivity activity) {
        return activity.heartIds;
    }

    /**
     * Assigns the new colour and returns it, so a caller can use the result inline.
     */
    public static int setSelectedColor(POST_MainActivity activity, int color) {
        return activity.selectedColor = color;

    }

    /**
     * Static wrappers called from the gallery and camera buttons of the image dialog.
     */
    public static void openGallery(POST_MainActivity activity) {
        activity.launchGalleryPicker();
    }

    public static void openCamera(POST_MainActivity activity) {
        activity.launchCamera();
    }


    /**
     * Must run after colorList is bound, and its click handler needs textSticker, which
     * setupTextControls creates.
     */
    public void setupColorPicker() {
        ArrayList<Integer> list = buildColorPalette();
        this.colorAdapter = new ColorAdapter(this, list);
        this.colorList.setAdapter(this.colorAdapter);
        this.colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Marking the position and notifying the adapter redraws the row highlight. The
                // colour itself is read back from the adapter item at that position.
                POST_MainActivity.this.colorAdapter.setSelectedPosition(i);
                POST_MainActivity.this.colorAdapter.notifyDataSetChanged();
                selectedColor = (Integer) adapterView.getItemAtPosition(i);

                // Recolours the shared textSticker and invalidates stickerView, so the new colour
                // shows at once.
                POST_MainActivity.this.textSticker.setTextColor(POST_MainActivity.getSelectedColor(POST_MainActivity.this));
                POST_MainActivity.this.stickerView.invalidate();
            }
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
     * owns both.
     */
    public void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int len = inputStream.read(buffer);
            // Writes only the len bytes actually read, since the last chunk is usually shorter
            // than the buffer.
            if (len != -1) {
                outputStream.write(buffer, 0, len);
            } else {
                return;
            }
        }
    }

    /**
     * Looks up the file path behind a content Uri through the media store's _data column. Returns
     * null when the resolver gives no cursor.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow("_data");
        // Only the first row is read; the Uri is taken to name a single item.
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    /**
     * Creates the interstitial from the ad unit string resource and starts loading it right away.
     * onPostExecute later checks isAdLoaded before showing it.
     */
    public final void setupInterstitialAd(){
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only logged. The save flow then finds no loaded ad and goes
                // straight to the share screen.
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A new ad is requested after each dismissal, so one can be ready for the next
                // save.
                getInterstitialAd(POST_MainActivity.this).loadAd();
            }

        });
        interstitialAd.loadAd();
    }

    /**
     * Asks a camera app to write its photo to a content Uri built by FileProvider. The result
     * comes back under request code 3.
     */
    public final void launchCamera() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            // With external storage mounted, the target is tempFile; otherwise the path of
            // CaptureConstants.captureUri is resolved and wrapped. The authority string must name
            // a FileProvider whose configured paths cover the chosen file, or getUriForFile
            // throws.
            Uri photoUri = "mounted".equals(Environment.getExternalStorageState()) ? FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", this.tempFile) : FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(getPathFromUri(CaptureConstants.captureUri)));
            // The "output" extra is MediaStore.EXTRA_OUTPUT. With it, the camera writes the full
            // image to the given file instead of returning a thumbnail, which is why case 3 only
            // needs to open the cut screen.
            takePictureIntent.putExtra("output", photoUri);
            startActivityForResult(takePictureIntent, 3);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Lets the user choose any image type. The result Uri arrives under request code 2, where it
     * is copied into tempFile.
     */
    public final void launchGalleryPicker() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    public void clickFilter(View v) {
        // Every other panel is hidden first so only one bottom panel shows at a time.
        this.templateListLayout.setVisibility(View.GONE);
        this.stickerLayout.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.GONE);
        this.sizeLayout.setVisibility(View.GONE);
        this.fontLayout.setVisibility(View.GONE);
        this.textColorLayout.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.GONE);
        // With no photo there is nothing to filter, so only a toast shows and both lists stay
        // hidden.
        if (this.currentBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
        } else if (this.filterRecycler.getVisibility() == View.GONE) {
            this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.post_right_to_left);
            this.filterRecycler.setVisibility(View.VISIBLE);
            this.filterRecycler.startAnimation(this.animation);
            this.frameRecycler.setVisibility(View.GONE);
        } else {
            // A second tap on the filter button closes the list again.
            this.filterRecycler.setVisibility(View.GONE);
            this.frameRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the frame list. Unlike the filter list, it opens without a photo, so a frame can be
     * chosen first. The filter list is closed in both branches.
     */
    public void clickFrame(View v) {
        this.templateListLayout.setVisibility(View.GONE);
        this.stickerLayout.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.GONE);
        this.sizeLayout.setVisibility(View.GONE);
        this.fontLayout.setVisibility(View.GONE);
        this.textColorLayout.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.GONE);
        if (this.frameRecycler.getVisibility() == View.GONE) {
            this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.post_right_to_left);
            this.frameRecycler.setVisibility(View.VISIBLE);
            this.frameRecycler.startAnimation(this.animation);
        } else {
            this.frameRecycler.setVisibility(View.GONE);
        }
        this.filterRecycler.setVisibility(View.GONE);
    }

    /**
     * Closes every panel, then opens the full-screen chooser for gallery or camera.
     */
    public void clickImage(View v) {
        this.templateListLayout.setVisibility(View.GONE);
        this.stickerLayout.setVisibility(View.GONE);
        this.sizeLayout.setVisibility(View.GONE);
        this.fontLayout.setVisibility(View.GONE);
        this.textColorLayout.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.GONE);
        this.filterRecycler.setVisibility(View.GONE);
        this.frameRecycler.setVisibility(View.GONE);
        showImageDialog();
    }

    /**
     * Saving needs a photo. Once one exists, every panel is closed before the capture runs.
     */
    public void clickSave(View v) {
        if (this.currentBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }
        this.templateListLayout.setVisibility(View.GONE);
        this.stickerLayout.setVisibility(View.GONE);
        this.filterRecycler.setVisibility(View.GONE);
        this.frameRecycler.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.GONE);
        this.sizeLayout.setVisibility(View.GONE);
        this.fontLayout.setVisibility(View.GONE);
        this.textColorLayout.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.GONE);
        // The sticker border is hidden so that it stays out of the saved picture.
        this.stickerView.setBorderVisible(false);
        // Runs with no arguments; doInBackground ignores its params.
        new SaveImageTask().execute();
    }

    /**
     * Opens the sticker tabs and the sticker list together with the same slide-in animation, after
     * closing the text and list panels.
     */
    public void clickSticker(View v) {
        if (this.currentBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }
        this.textLayout.setVisibility(View.GONE);
        this.sizeLayout.setVisibility(View.GONE);
        this.fontLayout.setVisibility(View.GONE);
        this.textColorLayout.setVisibility(View.GONE);
        this.filterRecycler.setVisibility(View.GONE);
        this.frameRecycler.setVisibility(View.GONE);
        this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.post_right_to_left);
        this.stickerLayout.setVisibility(View.VISIBLE);
        this.templateListLayout.setVisibility(View.VISIBLE);
        this.stickerLayout.startAnimation(this.animation);
        this.templateListLayout.startAnimation(this.animation);
    }

    /**
     * Shows the text toolbar without animation. Its size, font and colour sub-panels open from
     * handlers set in setupTextControls.
     */
    public void clickText(View v) {
        if (this.currentBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }
        this.filterRecycler.setVisibility(View.GONE);
        this.frameRecycler.setVisibility(View.GONE);
        this.templateListLayout.setVisibility(View.GONE);
        this.stickerLayout.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Seek bar progress goes straight to textSticker.setTextSize, so the text size range equals
     * the seek bar's range.
     */
    public final void setupSizeSeekBar() {
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                POST_MainActivity.this.textSticker.setTextSize(progress);
                POST_MainActivity.this.stickerView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * One row per filterThumbs entry. Each row shows a sample drawable run through the filter for
     * its position, and a tap applies that filter to the main image.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        /**
         * -1 means no row is marked until the user picks one.
         */
        public int selectedPosition = -1;

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage;
            public ImageView selectedMark;

            public FilterViewHolder(View itemView) {
                super(itemView);
                this.thumbImage = itemView.findViewById(R.id.img);
                this.selectedMark = itemView.findViewById(R.id.imageViewSelected);
            }
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_adapter_filter, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, final int position) {
            // Rows are not recycled, so a thumbnail filtered for one position is never reused for
            // another.
            holder.setIsRecyclable(false);
            // The sample is reset before filtering, so each effect starts from the plain drawable
            // rather than stacking on an earlier result.
            holder.thumbImage.setImageResource(R.drawable.post_filter);
            POST_MainActivity.applyFilter(POST_MainActivity.this, position, holder.thumbImage);
            if (this.selectedPosition == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterAdapter.this.selectPosition(position);
                    // The filter is applied to filterImage, its rendered pixels are read from the
                    // drawing cache, and they are handed to filterView, the preview built in
                    // onActivityResult. filterView exists by now because this list opens only
                    // after currentBitmap is set, and the two are set together.
                    POST_MainActivity.applyFilter(POST_MainActivity.this, position, POST_MainActivity.this.filterImage);
                    POST_MainActivity.this.filterImage.buildDrawingCache(true);
                    Bitmap bitmap = POST_MainActivity.this.filterImage.getDrawingCache(true);
                    POST_MainActivity.this.filterView.setFilteredBitmap(bitmap);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from filterThumbs (18 after onCreate), so positions 0 to 17 are
            // shown.
            return filterThumbs.size();
        }

        /**
         * Notifying the whole data set rebinds every row, which clears the mark on the previous
         * selection.
         */
        public void selectPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Lists the frames. A tap marks the row and sets frameImage to that frame's full drawable.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        public int selectedPosition = -1;

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage;
            public ImageView selectedMark;

            public FrameViewHolder(View itemView) {
                super(itemView);
                this.thumbImage = itemView.findViewById(R.id.imageView);
                this.selectedMark = itemView.findViewById(R.id.imageViewSelected);
            }
        }

        /**
         * The first marked frame comes from AppState, and it should index into frames, which
         * holds 12 entries (0 to 11).
         */
        public FrameAdapter(int initialPosition) {
            this.selectedPosition = initialPosition;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FrameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_adapter_new_frame, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            // Rows are not recycled, so each keeps its own thumbnail and mark state.
            holder.setIsRecyclable(false);
            holder.thumbImage.setImageResource(frames.get(position).getThumbResId());
            if (this.selectedPosition == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameAdapter.this.selectPosition(position);
                    // Uses the same position as the marked row, so the mark and the displayed
                    // frame stay in step.
                    frameImage.setImageResource(frames.get(position).getFrameResId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per frames entry, 12 after onCreate.
            return frames.size();
        }

        public void selectPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears before adding, so calling it again from each sticker tab does not duplicate entries.
     * Each list ends with 10 drawables.
     */
    public void populateStickerLists() {

        emojiIds.clear();
        bubbleIds.clear();
        glassIds.clear();
        heartIds.clear();

        emojiIds.add(R.drawable.post_emoji1);
        emojiIds.add(R.drawable.post_emoji2);
        emojiIds.add(R.drawable.post_emoji3);
        emojiIds.add(R.drawable.post_emoji4);
        emojiIds.add(R.drawable.post_emoji5);
        emojiIds.add(R.drawable.post_emoji6);
        emojiIds.add(R.drawable.post_emoji7);
        emojiIds.add(R.drawable.post_emoji8);
        emojiIds.add(R.drawable.post_emoji9);
        emojiIds.add(R.drawable.post_emoji10);

        bubbleIds.add(R.drawable.post_bubble1);
        bubbleIds.add(R.drawable.post_bubble2);
        bubbleIds.add(R.drawable.post_bubble3);
        bubbleIds.add(R.drawable.post_bubble4);
        bubbleIds.add(R.drawable.post_bubble5);
        bubbleIds.add(R.drawable.post_bubble6);
        bubbleIds.add(R.drawable.post_bubble7);
        bubbleIds.add(R.drawable.post_bubble8);
        bubbleIds.add(R.drawable.post_bubble9);
        bubbleIds.add(R.drawable.post_bubble10);


        glassIds.add(R.drawable.post_glass1);
        glassIds.add(R.drawable.post_glass2);
        glassIds.add(R.drawable.post_glass3);
        glassIds.add(R.drawable.post_glass4);
        glassIds.add(R.drawable.post_glass5);
        glassIds.add(R.drawable.post_glass6);
        glassIds.add(R.drawable.post_glass7);
        glassIds.add(R.drawable.post_glass8);
        glassIds.add(R.drawable.post_glass9);
        glassIds.add(R.drawable.post_glass10);

        heartIds.add(R.drawable.post_heart1);
        heartIds.add(R.drawable.post_heart2);
        heartIds.add(R.drawable.post_heart3);
        heartIds.add(R.drawable.post_heart4);
        heartIds.add(R.drawable.post_heart5);
        heartIds.add(R.drawable.post_heart6);
        heartIds.add(R.drawable.post_heart7);
        heartIds.add(R.drawable.post_heart8);
        heartIds.add(R.drawable.post_heart9);
        heartIds.add(R.drawable.post_heart10);
    }

    /**
     * Shows a non-cancelable transparent dialog with an animated GIF just before the interstitial.
     * The dialog is kept in loadingDialog for the delayed dismissal.
     */
    public void showAdDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.post_dialog_ad, null);
        dialog.setView(dialogLayout);
        dialog.setCancelable(false);
        GifView gifView = dialogLayout.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.post_ad);
        loadingDialog = dialog.create();
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
    }

    /**
     * Builds a full-screen translucent chooser with cancel, gallery and camera buttons. It is
     * non-cancelable, so only those buttons close it.
     */
    public void showImageDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        // The title must be turned off before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Screen size in pixels is read so the dialog window can be sized to match.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        // The dialog fills the whole screen.
        dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        dialog.setContentView(R.layout.post_dialog_image);
        // Status bar colour and the system bar flags are available only from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the transparent status bar colour take effect.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        // Cancel only closes the dialog; no picker is started.
        dialog.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Each launcher button starts its picker and then dismisses the dialog. The pick result
        // arrives later in onActivityResult.
        dialog.findViewById(R.id.imgGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(POST_MainActivity.this);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imgCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(POST_MainActivity.this);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hands tempFile's path to the cut screen both through SessionState and through the "uri"
     * extra. The result comes back under request code 4, and the cut bitmap is read from
     * POST_CutImageActivity.croppedBitmap.
     */
    public final void openCutImage() {
        SessionState.cutImagePath = this.tempFile.getAbsolutePath();
        Intent intent = new Intent(getApplicationContext(), POST_CutImageActivity.class);
        intent.putExtra("uri", SessionState.cutImagePath);
        startActivityForResult(intent, 4);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker. The
     * cache is built on the UI thread first, so the worker only reads the bitmap and writes the
     * file.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        public ProgressDialog progressDialog;

        public SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            // Non-cancelable, so the user cannot keep editing while the capture is written.
            this.progressDialog = new ProgressDialog(POST_MainActivity.this);
            this.progressDialog.setTitle("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // Builds contentRoot's cache on the UI thread; doInBackground then reads it with
            // getDrawingCache.
            POST_MainActivity.this.contentRoot.buildDrawingCache();
        }

        @Override
        public void onPostExecute(File outputFile) {
            this.progressDialog.dismiss();
            // The cache is released after the write, which frees the bitmap and makes the next
            // save capture fresh content.
            POST_MainActivity.this.contentRoot.setDrawingCacheEnabled(false);
            POST_MainActivity.this.contentRoot.destroyDrawingCache();
            // A null result means the write failed in doInBackground. Only a toast is shown, and
            // the share screen is not opened.
            if (outputFile == null) {
                Toast.makeText(POST_MainActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Registers the new PNG with the media scanner so gallery apps can list it. The
            // completion callback does nothing.
            MediaScannerConnection.scanFile(POST_MainActivity.this.getApplicationContext(), new String[]{outputFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // When an ad is ready, the ad dialog shows for 2000 ms, then the share screen starts
            // and the ad is shown over it. Otherwise the share screen starts at once.
            if(getInterstitialAd(POST_MainActivity.this) != null && getInterstitialAd(POST_MainActivity.this).isAdLoaded()){
                showAdDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        startActivity(new Intent(getApplicationContext(), POST_ShareActivity.class));
                        getInterstitialAd(POST_MainActivity.this).show();
                    }
                }, 2000);

            } else {
                startActivity(new Intent(getApplicationContext(), POST_ShareActivity.class));
            }

        }

        @Override
        public File doInBackground(File... params) {
            // Reads the bitmap built in onPreExecute.
            Bitmap bitmap = POST_MainActivity.this.contentRoot.getDrawingCache();
            // The output folder sits at the root of external storage and is named after the
            // app_name string.
            File filePath = new File(Environment.getExternalStorageDirectory().toString() + File.separator + POST_MainActivity.this.getResources().getString(R.string.app_name) + File.separator);
            // The name follows yyyyMMdd_HHmmss, which is 15 characters, plus .png. Saves made in
            // different seconds therefore get different files.
            File outputFile = new File(filePath, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
            if (!filePath.exists()) {
                filePath.mkdir();
            }
            try {
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                // PNG is lossless, so the encoder ignores the quality argument 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                // Nothing was saved: the partial file goes, and onPostExecute reports it.
                outputFile.delete();
                return null;
            }
            // The path goes into AppState before the task returns, ahead of onPostExecute
            // starting the share screen.
            AppState.imagePath = outputFile.getAbsolutePath();
            return outputFile;
        }
    }

    /**
     * Rebinds the shared sticker list to emoji thumbnails. thumbAdapter is replaced so that the
     * click handler, which reads it through getThumbAdapter, marks rows in the current adapter.
     */
    public void showEmojiStickers() {
        populateStickerLists();

        this.templateList = findViewById(R.id.templetelist2);
        this.thumbAdapter = new ThemeAdapter(this, emojiIds);
        this.templateList.setAdapter(this.thumbAdapter);
        this.templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Marks the tapped thumbnail, then decodes the full drawable at the same position
                // and adds it as a new ImageSticker. Each tap adds another sticker rather than
                // replacing one.
                POST_MainActivity.getThumbAdapter(POST_MainActivity.this).setSelectedPosition(position);
                POST_MainActivity.getThumbAdapter(POST_MainActivity.this).notifyDataSetChanged();


            Bitmap b = BitmapFactory.decodeResource(POST_MainActivity.this.getResources(), (Integer) POST_MainActivity.getEmojiIds(POST_MainActivity.this).get(position));

            BitmapDrawable bd = new BitmapDrawable(POST_MainActivity.this.getResources(), b);

            POST_MainActivity.this.stickerView.addSticker(new ImageSticker(bd));
            }
        });
    }

    /**
     * Same flow as showEmojiStickers, using the bubble list.
     */
    public void showBubbleStickers() {
        populateStickerLists();

        this.templateList = findViewById(R.id.templetelist2);
        this.thumbAdapter = new ThemeAdapter(this, bubbleIds);
        this.templateList.setAdapter(this.thumbAdapter);
        this.templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                POST_MainActivity.getThumbAdapter(POST_MainActivity.this).setSelectedPosition(position);
                POST_MainActivity.getThumbAdapter(POST_MainActivity.this).notifyDataSetChanged();


                Bitmap b = BitmapFactory.decodeResource(POST_MainActivity.this.getResources(), (Integer) POST_MainActivity.getBubbleIds(POST_MainActivity.this).get(position));

                BitmapDrawable bd = new BitmapDrawable(POST_MainActivity.this.getResources(), b);

                POST_MainActivity.this.stickerView.addSticker(new ImageSticker(bd));
            }
        });
    }

    /**
     * Same flow as showEmojiStickers, using the glass list.
     */
    public void showGlassStickers() {
        populateStickerLists();

        this.templateList = findViewById(R.id.templetelist2);
        this.thumbAdapter = new ThemeAdapter(this, glassIds);
        this.templateList.setAdapter(this.thumbAdapter);
        this.templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                POST_MainActivity.getThumbAdapter(POST_MainActivity.this).setSelectedPosition(position);
                POST_MainActivity.getThumbAdapter(POST_MainActivity.this).notifyDataSetChanged();


                Bitmap b = BitmapFactory.decodeResource(POST_MainActivity.this.getResources(), (Integer) POST_MainActivity.getGlassIds(POST_MainActivity.this).get(position));

                BitmapDrawable bd = new BitmapDrawable(POST_MainActivity.this.getResources(), b);

                POST_MainActivity.this.stickerView.addSticker(new ImageSticker(bd));
            }
        });
    }

    /**
     * Same flow as showEmojiStickers, using the heart list.
     */
    public void showHeartStickers() {
        populateStickerLists();

        this.templateList = findViewById(R.id.templetelist2);
        this.thumbAdapter = new ThemeAdapter(this, heartIds);
        this.templateList.setAdapter(this.thumbAdapter);
        this.templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                POST_MainActivity.getThumbAdapter(POST_MainActivity.this).setSelectedPosition(position);
                POST_MainActivity.getThumbAdapter(POST_MainActivity.this).notifyDataSetChanged();


                Bitmap b = BitmapFactory.decodeResource(POST_MainActivity.this.getResources(), (Integer) POST_MainActivity.getHeartIds(POST_MainActivity.this).get(position));

                BitmapDrawable bd = new BitmapDrawable(POST_MainActivity.this.getResources(), b);

                POST_MainActivity.this.stickerView.addSticker(new ImageSticker(bd));
            }
        });
    }

    /**
     * Creates the single TextSticker used for all text and wires the text toolbar. Back closes
     * every text panel, and add text opens the entry screen with request code 100. Colour, font
     * and size each open their own panel and close the other two.
     */
    public final void setupTextControls() {

        this.fontList = findViewById(R.id.templetelist3);
        this.textSticker = new TextSticker(this);

        findViewById(R.id.txtback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                POST_MainActivity.getSizeLayout(POST_MainActivity.this).setVisibility(View.GONE);
                POST_MainActivity.getFontLayout(POST_MainActivity.this).setVisibility(View.GONE);
                POST_MainActivity.this.textColorLayout.setVisibility(View.GONE);
                POST_MainActivity.this.textLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.addtext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                POST_MainActivity.this.startActivityForResult(new Intent(POST_MainActivity.this, POST_TextActivity.class), 100);
            }
        });
        findViewById(R.id.txtcolor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // text is null until the entry screen returns, so the sub-panels stay closed
                // before any text exists.
                if (POST_MainActivity.this.text == null) {
                    Toast.makeText(POST_MainActivity.this, "Please Enter Text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                POST_MainActivity.getSizeLayout(POST_MainActivity.this).setVisibility(View.GONE);
                POST_MainActivity.getFontLayout(POST_MainActivity.this).setVisibility(View.GONE);
                POST_MainActivity.this.animation = AnimationUtils.loadAnimation(POST_MainActivity.this.getApplicationContext(), R.anim.post_right_to_left);
                POST_MainActivity.this.textColorLayout.setVisibility(View.VISIBLE);
                POST_MainActivity.this.textColorLayout.startAnimation(POST_MainActivity.this.animation);
            }
        });
        findViewById(R.id.font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (POST_MainActivity.this.text == null) {
                    Toast.makeText(POST_MainActivity.this, "Please Enter Text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                POST_MainActivity.getSizeLayout(POST_MainActivity.this).setVisibility(View.GONE);
                POST_MainActivity.this.textColorLayout.setVisibility(View.GONE);

                animation = AnimationUtils.loadAnimation(POST_MainActivity.this.getApplicationContext(), R.anim.post_right_to_left);
                POST_MainActivity.getFontLayout(POST_MainActivity.this).setVisibility(View.VISIBLE);
                POST_MainActivity.getFontLayout(POST_MainActivity.this).startAnimation(animation);

            }
        });
        // FontAdapter gets the same array that the click handler indexes, so list position i maps
        // to fontFiles[i].
        this.fontList.setAdapter(new FontAdapter(this, fontFiles));
        this.fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap loads the typeface from assets again, applies it to textSticker and
                // invalidates stickerView to redraw.
                currentFont = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                POST_MainActivity.this.textSticker.setTypeface(POST_MainActivity.this.currentFont);
                POST_MainActivity.this.stickerView.invalidate();
            }
        });
        findViewById(R.id.fontsize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (POST_MainActivity.this.text == null) {
                    Toast.makeText(POST_MainActivity.this, "Please Enter Text First", Toast.LENGTH_SHORT).show();
                    return;
                }

                POST_MainActivity.getFontLayout(POST_MainActivity.this).setVisibility(View.GONE);
                POST_MainActivity.this.textColorLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(POST_MainActivity.this.getApplicationContext(), R.anim.post_right_to_left);

                POST_MainActivity.getSizeLayout(POST_MainActivity.this).setVisibility(View.VISIBLE);
                POST_MainActivity.getSizeLayout(POST_MainActivity.this).startAnimation(animation);
            }
        });
    }

    /**
     * Only RESULT_OK results are handled; a cancelled pick, photo or text entry leaves the screen
     * as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    try {
                        // Copies the picked image into tempFile, so the cut screen works from a
                        // file path whatever Uri the gallery returns. Any failure shows a toast
                        // and skips the cut screen.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream outputStream = new FileOutputStream(this.tempFile);
                        copyStream(inputStream, outputStream);
                        outputStream.close();
                        inputStream.close();
                        openCutImage();
                        return;
                    } catch (Exception e) {
                        Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
                        return;
                    }
                case 3:
                    // The camera has already written to the Uri built in launchCamera, so the cut
                    // screen opens on tempFile directly.
                    openCutImage();
                    return;
                case 4:
                    // The cut result arrives through a static field, not through the Intent. A
                    // null bitmap leaves the current photo unchanged.
                    Bitmap cropped = POST_CutImageActivity.croppedBitmap;
                    if (cropped != null) {
                        currentBitmap = cropped;

                        filterImage.setImageBitmap(currentBitmap);
                        // Old preview views are removed so the container holds only the preview
                        // for the new photo. filterView then points at that preview for later
                        // filter taps.
                        imageContainer.removeAllViews();
                        filterView = new FilterPreviewView(this, currentBitmap);
                        imageContainer.addView(filterView);
                        return;
                    }
                    return;
                case 100:
                    // Every new text resets the sticker to the first font, white and centred
                    // alignment, so earlier colour, font and size choices do
                    // not carry over. The same TextSticker instance serves every text entry.
                    this.text = data.getStringExtra("text");
                    this.currentFont = Typeface.createFromAsset(getAssets(), fontFiles[0]);
                    this.textSticker.setText(this.text);
                    this.textSticker.setTextColor(Color.WHITE);
                    this.textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                    this.textSticker.setTypeface(this.currentFont);
                    this.textSticker.refresh();
                    this.stickerView.addSticker(this.textSticker);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open frame list first, then an open filter list, and leaves the screen
        // only when neither is showing. Other panels do not intercept back.
        if (this.frameRecycler.getVisibility() == View.VISIBLE) {
            this.frameRecycler.setVisibility(View.GONE);
        } else if (this.filterRecycler.getVisibility() == View.VISIBLE) {
            this.filterRecycler.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Preview view created for each cut image in onActivityResult; null before the first one.
     */
    public FilterPreviewView filterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.post_activity_main);

        // Ad loading starts first, giving an ad time to be ready by the first save.
        setupInterstitialAd();

        stickerView = findViewById(R.id.stickerView);
        textLayout = findViewById(R.id.textlay);

        templateListLayout = findViewById(R.id.lltemplete2);
        contentRoot = findViewById(R.id.rl_content_root);
        frameImage = findViewById(R.id.imageView);
        filterImage = findViewById(R.id.filterImg);
        imageContainer = findViewById(R.id.relImage);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        filterRecycler = findViewById(R.id.recyclerViewFilter);

        // Both lists scroll sideways.
        frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        frames.clear();
        // Frame and thumbnail drawables are looked up by name, post_frame1 to post_frame12 and
        // post_thumb1 to post_thumb12. getIdentifier returns 0 for a name that does not exist.
        for (int i = 1; i <= 12; i++) {
            int frameResId = getResources().getIdentifier("post_frame" + i, "drawable", this.getPackageName());
            int thumbResId = getResources().getIdentifier("post_thumb" + i, "drawable", this.getPackageName());
            frames.add(new FrameItem(frameResId, thumbResId));
        }
        // The initially marked row comes from AppState.selectedPosition, while the frame shown
        // comes from AppState.selectedFrame; these are two separate values.
        frameRecycler.setAdapter(new FrameAdapter(AppState.selectedPosition));

        filterThumbs.clear();
        // Adds 18 placeholder entries; only the count matters to FilterAdapter.
        for (int i = 0; i < 18; i++) {
            filterThumbs.add(R.mipmap.ic_launcher);
        }
        filterRecycler.setAdapter(new FilterAdapter());


        // tempFile goes on external storage when it is mounted, matching the branch in
        // launchCamera that targets tempFile.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempFile = new File(this.getFilesDir(), "temp_photo.jpg");
        }
        frameImage.setImageResource(AppState.selectedFrame);
        sizeLayout = findViewById(R.id.ll_size);
        sizeSeekBar = findViewById(R.id.seek_size);
        fontLayout = findViewById(R.id.lltemplete3);
        textColorLayout = findViewById(R.id.lltemplete4);
        colorList = findViewById(R.id.templetelist);
        // Order matters here. setupTextControls creates textSticker, which the seek bar and colour
        // listeners write to, and colorList is bound just above for setupColorPicker.
        setupTextControls();
        setupSizeSeekBar();
        setupColorPicker();
        // The emoji list is bound at start, so the sticker panel shows emoji before any tab is
        // tapped.
        showEmojiStickers();
        stickerLayout = findViewById(R.id.sticklay);
        firstTab = findViewById(R.id.first);
        secondTab = findViewById(R.id.second);
        thirdTab = findViewById(R.id.third);
        fourthTab = findViewById(R.id.fourth);
        // Each tab rebinds the shared sticker list to its own category and makes the list visible.
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showEmojiStickers();
                POST_MainActivity.getTemplateListLayout(POST_MainActivity.this).setVisibility(View.VISIBLE);
            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                POST_MainActivity.getTemplateListLayout(POST_MainActivity.this).setVisibility(View.VISIBLE);

                showBubbleStickers();
            }
        });
        thirdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                POST_MainActivity.getTemplateListLayout(POST_MainActivity.this).setVisibility(View.VISIBLE);

                showGlassStickers();
            }
        });
        fourthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                POST_MainActivity.getTemplateListLayout(POST_MainActivity.this).setVisibility(View.VISIBLE);

                showHeartStickers();
            }
        });
    }

    @Override
    public void onResume() {
        // Sticker borders are hidden whenever the screen resumes, for example on return from the
        // share screen after saving.
        this.stickerView.setBorderVisible(false);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the interstitial when the activity is destroyed. The null check covers a
        // destroy that happens before the ad was created.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
    }
}
