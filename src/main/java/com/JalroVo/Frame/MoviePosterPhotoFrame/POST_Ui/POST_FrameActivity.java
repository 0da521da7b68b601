/*
 * Shows a two-column grid of twelve frame thumbnails, and on a tap it records the chosen frame in
 * AppState and opens POST_MainActivity. onCreate builds the frames list from drawables named by
 * index. It then hands the list to the inner FrameAdapter, which reads that same list for its item
 * count and for each binding. A bottom banner ad is loaded only when a network is up. Otherwise
 * the AdView field stays null, and onDestroy checks for that.
 */
package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.MoviePosterPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.FrameItem;

public class POST_FrameActivity extends BaseActivity {
    public LinearLayout bannerBottom;
    /**
     * Shared with FrameAdapter through the enclosing-instance reference; each entry pairs a full
     * frame resource id with its thumbnail id, in index order.
     */
    public ArrayList<FrameItem> frames;
    public RecyclerView recyclerView;
    /**
     * Set only by loadBannerAd, so it is null whenever the activity started offline.
     */
    public AdView AdView;
    /**
     * Binds each grid position to one thumbnail; as a non-static inner class it reads the
     * enclosing activity's frames list directly rather than holding its own copy.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
        public class FrameHolder extends RecyclerView.ViewHolder {
            public ImageView thumbView;

            public FrameHolder(View view) {
                super(view);
                this.thumbView = view.findViewById(R.id.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return POST_FrameActivity.this.frames.size();
        }

        @Override
        public void onBindViewHolder(FrameHolder frameHolder, final int i) {
            // Asks RecyclerView not to recycle this holder, so its view is not reused for another
            // position.
            frameHolder.setIsRecyclable(false);
            frameHolder.thumbView.setImageResource(
                    POST_FrameActivity.this.frames.get(i).getThumbResId());
            frameHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Uses the position captured at bind time: tapping the third cell stores the
                    // frame id from frames.get(2) and position 2 for the next screen to read from
                    // AppState.
                    AppState.selectedFrame = POST_FrameActivity.this.frames.get(i).getFrameResId();
                    AppState.selectedPosition = i;

                    POST_FrameActivity.this.startActivity(
                            new Intent(POST_FrameActivity.this.getApplicationContext(), POST_MainActivity.class));
                }
            });
        }

        @Override
        public FrameHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the item view to the list
            // itself.
            return new FrameHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_adapter_frame, viewGroup, false));
        }
    }

    public POST_FrameActivity() {
        // Starting with an empty list lets getItemCount return 0 instead of failing if it is asked
        // before onCreate fills the list.
        this.frames = new ArrayList<>();
    }

    public boolean isOnline() {
        // True only when an active network exists and is connected or connecting; no active
        // network gives false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds a 50dp banner with the placement id from the banner_fb string and places it in
     * banner_container. It attaches a listener that logs load errors, then requests the ad; the
     * listener is set before loadAd so a failure from that request is reported.
     */
    public final void loadBannerAd() {
        AdView = new AdView(getApplicationContext(),
                this.getResources().getString(R.string.banner_fb),AdSize.BANNER_HEIGHT_50);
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

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.post_activity_frame);

        bannerBottom = findViewById(R.id.baannnerbottom);
        // When offline the banner area is hidden and no AdView is created.
        if (isOnline()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        // Cleared before filling so the list holds exactly the twelve entries built below.
        this.frames.clear();
        for (int p = 1; p <= 12; p++) {
            // Drawables are looked up by name: p = 3 gives post_frame3 and post_thumb3, and
            // getIdentifier returns 0 when no drawable has that name.
            int frameResId = getResources().getIdentifier("post_frame" + p, "drawable", getPackageName());
            int thumbResId = getResources().getIdentifier("post_thumb" + p, "drawable", getPackageName());
            this.frames.add(new FrameItem(frameResId, thumbResId));
        }
        this.recyclerView = findViewById(R.id.recyclerView);
        // Two columns, so the twelve frames fill six rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        this.recyclerView.setAdapter(new FrameAdapter());
        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_FrameActivity.this.onBackPressed();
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

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
