package com.JalroVo.Frame.MoviePosterPhotoFrame.POST_Ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.JalroVo.Frame.MoviePosterPhotoFrame.R;

import unnamed.BaseActivity;

/**
 * Text entry for the editor. Done returns the typed text in the "text" extra with RESULT_OK;
 * back leaves without a result.
 */
public class POST_TextActivity extends BaseActivity {
    public EditText editText;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.post_activity_text);
        this.editText = findViewById(R.id.editText);
        findViewById(R.id.txtDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_TextActivity.this.setResult(RESULT_OK, new Intent().putExtra("text", POST_TextActivity.this.editText.getText().toString()));
                POST_TextActivity.this.finish();
            }
        });
        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                POST_TextActivity.this.onBackPressed();
            }
        });
    }
}
