/*
 * Shows a fixed screen whose title is set in Gujarati with a Gujarati typeface, with a back button
 * that finishes the activity.
 */
package com.synerel.bhalalaparivar.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;

public class Parivar_shyog_activity extends AppCompatActivity {

    ImageView imgback;
    TextView tvtitle,tvabout_us;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parivar_shhyog_activity);
        // getSupportActionBar() is used without a null check, so the theme must supply an action
        // bar.
        getSupportActionBar().hide();
        imgback = (ImageView)findViewById(R.id.imgback);
        tvtitle = (TextView)findViewById(R.id.tvtitle);
        tvabout_us = (TextView)findViewById(R.id.tvaboutus);
        tvtitle.setText(("પરિવાર સહયોગ"));
        // Only the title gets the typeface from FontCache; tvabout_us is looked up but its font
        // and text are not changed here.
        tvtitle.setTypeface(FontCache.getgujaratifont(getApplicationContext()));
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
