/*
 * Reads ShareState.sharePath both to show the image and to share it. That path must be set before
 * this screen opens, and the file must still exist when Share is pressed.
 */
package com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.SplashExit.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.oblalix.velentine.photoframe.editor.imageframe.valentinespecial.R;

import java.io.File;

import share.ShareState;

/**
 * Shows the image that the editor saved last, at the path in ShareState.sharePath, and shares it.
 */
public class S_ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_share);
        ((ImageView) findViewById(R.id.iv_share)).setImageBitmap(BitmapFactory.decodeFile(ShareState.sharePath));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                // The MIME type is always image/jpeg, whatever the file's actual format.
                share.setType("image/jpeg");
                // Other apps receive the image as a file Uri built from the same path.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ShareState.sharePath)));
                // The chooser asks the user to pick a target app every time, with this title.
                startActivity(Intent.createChooser(share, "Share image"));
                break;
        }
    }
}
