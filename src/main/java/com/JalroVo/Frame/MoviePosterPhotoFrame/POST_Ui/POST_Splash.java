package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.JalroVo.Frame.MoviePosterPhotoFrame.R;

import unnamed.BaseActivity;

/**
 * Home screen: one button opens the frame grid to create an image, the other the saved images.
 */
public class POST_Splash extends BaseActivity {

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.post_activity_splash);
        // Saving and listing images use the external storage root, which needs this grant.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }
        findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_Splash.this.startActivity(new Intent(POST_Splash.this, POST_FrameActivity.class));
            }
        });
        findViewById(R.id.btnCreation).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_Splash.this.startActivity(new Intent(POST_Splash.this, POST_CreationActivity.class));
            }
        });
    }
}
