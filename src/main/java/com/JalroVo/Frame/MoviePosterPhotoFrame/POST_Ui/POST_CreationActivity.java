/*
 * Shows the app's saved images in a two-column grid and lets the user view, share or delete one
 * image, or delete them all. On create, an AsyncTask clears the shared imagePaths list and refills
 * it from the album folder on external storage on a worker thread. It then builds the ImageAdapter
 * over that same list and sets the empty-state views. The adapter and the delete-all dialog both
 * change imagePaths in place and then call updateEmptyState, which keeps the grid, the no-image
 * layout and the delete-all button in step. A banner ad is added only when a network is reported
 * at startup.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.MoviePosterPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppState;
import unnamed.BaseActivity;

public class POST_CreationActivity extends BaseActivity {

    /**
     * Built from the external storage root plus the app name string, by both the load task and the
     * delete-all handler.
     */
    public String albumDirPath;
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    /**
     * Shared by the load task, the adapter and delete-all. The adapter holds this same list, so a
     * removal here is what the grid shows.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public LinearLayout noImageLayout,deleteLayout;
    public AdView bannerAdView;
    public LinearLayout bannerBottomLayout;

    /**
     * With an empty list, the no-image layout shows, the delete-all button turns INVISIBLE
     * (keeping its space) and the grid is GONE; otherwise the reverse.
     */
    public void updateEmptyState() {
        if (imagePaths.size() == 0) {
            noImageLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noImageLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Deletes depth-first: each child, then the folder itself. It returns false at the first child
     * that fails, leaving the rest in place, and a plain file skips the loop and is simply
     * deleted. E.g. album/a.jpg, album/b.jpg: a.jpg, then b.jpg, then album.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        } // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and the folder scan runs on a worker
     * thread between them; the parameter and result types go unused.
     */
    public class LoadImagesTask extends AsyncTask<File, String, File> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(POST_CreationActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Cleared before the scan so a re-run doesn't append to old entries.
            imagePaths.clear();
        }

        @Override
        public File doInBackground(File... files) {
            albumDirPath = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name);
            File albumDir = new File(albumDirPath);
            if (albumDir.exists()) {

                // Every entry is taken, with no filter by file type, in whatever order listFiles
                // returns. A folder that can't be read lists as null and leaves the list empty.
                File[] imageFiles = albumDir.listFiles();

                for (int i = 0; imageFiles != null && i < imageFiles.length; i++) {
                    imagePaths.add(imageFiles[i].getAbsolutePath());
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(File file) {
            // A screen destroyed meanwhile, e.g. by rotation, has already dropped its dialog.
            if (!isDestroyed()) {
                progressDialog.dismiss();
            }
            // The adapter field is set only here, so it stays null until loading finishes.
            adapter = new ImageAdapter(POST_CreationActivity.this, imagePaths);
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            recyclerView.setAdapter(adapter);
            // Same visibility rules as updateEmptyState.
            if (imagePaths.size() == 0) {
                noImageLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noImageLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Binds each path in the shared list to a grid cell with image, share and delete controls. It
     * holds the list by reference, so it and the activity both see each removal.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {


        public Activity activity;
        public ArrayList<String> paths;

        public ImageAdapter(Activity activity, ArrayList<String> paths) {
            this.activity = activity;
            this.paths = paths;
        }
    //Recycler View item count
    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Removes the entry at pos only when the file exists and File.delete succeeds. Otherwise the
     * file, list and grid stay as they were, with no message. pos must be a valid index into
     * paths.
     */
    public void deleteImage(String path, int pos) {
        File deletefile = new File(path);
        if (deletefile.exists()) {
            if (deletefile.delete()) {
                paths.remove(pos);
                // Rebinds every cell, so each delete listener picks up its item's new position.
                this.notifyDataSetChanged();
                updateEmptyState();
            }

        }
    }
    //Initializing the Views
    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {

            // Paths are absolute file paths with no scheme, so both the path and the string of the
            // parsed URI are that file path.
            final Uri imageUri = Uri.parse(paths.get(position));
            holder.imageView.setImageURI(imageUri);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URI reaches the full-image screen through the static AppState field, not
                    // an intent extra.
                    AppState.imageUri=imageUri;
                    startActivity(new Intent(getApplicationContext(),POST_FullImageActivity.class));
                }
            });    holder.shareButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareImage(imageUri);
        }
    });

        // The position is captured at bind time, and deleteImage removes that index.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, imageUri, position));

    }
        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_adapter_album, parent, false);
            return new ImageViewHolder(v);
        }
        //Share button OnClick
        public final void shareImage(Uri uri) {

            // Resolves the URI back to a file path, wraps it in a FileProvider content URI and
            // sends it with ACTION_SEND. It grants read access and adds text with the app name and
            // a store link built from the package name.
            File file = new File(getFilePathFromUri(POST_CreationActivity.this, uri));

            String moreAppLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            // FileProvider throws IllegalArgumentException when no provider with this authority is
            // declared or the file lies outside its configured paths.
            Uri contentUri = FileProvider.getUriForFile(activity,activity.getPackageName() + ".my.package.name.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.putExtra(Intent.EXTRA_TEXT, "Created by :- "+ activity.getResources().getString(R.string.app_name) +"\n" + moreAppLink);
            activity.startActivity(intent);
        }

        //ViewHolder
        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public LinearLayout deleteButton, shareButton;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                deleteButton = itemView.findViewById(R.id.imgDelete);
                shareButton = itemView.findViewById(R.id.imgShare);
            }
        }
    }
    //Selected File Path
    public static String getFilePathFromUri(POST_CreationActivity activity, Uri uri) {
        return activity.queryFilePath(uri);
    }

    /**
     * Queries the content resolver for the DATA column of the first row; when no cursor comes back
     * it falls back to the URI's path, which for a plain file path is that path.
     */
    public final String queryFilePath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }
    //Internet Check
    public boolean isNetworkAvailable() {
        // Returns true when an active network exists and is connected or connecting; no active
        // network gives false.
        ConnectivityManager connectivityManager  = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Creates a fixed-height banner with the placement id from resources, adds it to
     * banner_container and starts loading; load errors are only logged.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity_creation);
        bannerBottomLayout = findViewById(R.id.baannnerbottom);
        // The network is checked once here, and the banner row stays hidden if none was reported
        // at start.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottomLayout.setVisibility(View.VISIBLE);
        } else {
            bannerBottomLayout.setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.recyclerView);
        noImageLayout = findViewById(R.id.noImage);
        deleteLayout = findViewById(R.id.layDelete);
        // Started after the views are found, since onPostExecute writes to recyclerView and both
        // layouts.
        LoadImagesTask loadImagesTask = new LoadImagesTask();
        loadImagesTask.execute();
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(POST_CreationActivity.this);
                builder.setMessage("Are you sure to delete all saved image?")
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener)
                        .show();
            }
        });
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onBackPressed();
            }
        });

    }
    /**
     * Handles the delete-all dialog. Yes deletes the whole album folder, not only its files, then
     * empties the list and grid; No only closes the dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    albumDirPath = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name);
                    File albumDir = new File(albumDirPath);

                    try {
                        // A false return is ignored, and thrown exceptions are only printed.
                        deleteRecursive(albumDir);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The list is emptied whatever deleteRecursive returned; a later load lists
                    // whatever files remain.
                    imagePaths.clear();
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                    dialog.dismiss();

                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    //No button clicked
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Releases the banner if one was created; it is null when no network was reported in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

    }
    }
